package com.RNFetchBlob;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in rn-fetch-blob: registers no module. */
public class RNFetchBlobPackage implements ReactPackage {
}
