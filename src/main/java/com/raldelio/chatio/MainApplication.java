/*
 * Builds the application's React Native host and supplies it with every native package the
 * JavaScript bundle uses. The host loads its bundle from CodePush and enables developer support
 * only when BuildConfig.DEBUG is true. One static Facebook callback manager is shared by the
 * Facebook SDK package and MainActivity. On creation the host is registered with CodePush before
 * native libraries are initialised through SoLoader.
 */
package com.raldelio.chatio;

import androidx.multidex.MultiDexApplication;

import co.apptailor.googlesignin.RNGoogleSigninPackage;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.amazonaws.RNAWSCognitoPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage;
import com.dooboolab.RNIap.RNIapPackage;
import com.facebook.CallbackManager;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.reactnative.androidsdk.FBSDKPackage;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;
import com.gardalor.WebRTCModule.WebRTCModulePackage;
import com.react.rnspinkit.RNSpinkitPackage;
import com.reactcommunity.rnlocalize.RNLocalizePackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.zmxv.RNSound.RNSoundPackage;
import com.zxcpoiu.incallmanager.InCallManagerPackage;

import io.invertase.firebase.analytics.ReactNativeFirebaseAnalyticsPackage;
import io.invertase.firebase.app.ReactNativeFirebaseAppPackage;
import io.invertase.firebase.config.ReactNativeFirebaseConfigPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends MultiDexApplication implements ReactApplication {

  /**
   * Created once when the class loads; the same instance is handed to FBSDKPackage and returned to
   * MainActivity for activity results.
   */
  private static CallbackManager mCallbackManager = CallbackManager.Factory.create();

  protected static CallbackManager getCallbackManager() {
    return mCallbackManager;
  }

  /**
   * Anonymous subclass of MyReactNativeHost, so the host also serves as CodePush's React instance
   * holder.
   */
  private final MyReactNativeHost mReactNativeHost = new MyReactNativeHost(this) {
    @Override
    protected String getJSBundleFile() {
      // CodePush decides which bundle file the host loads.
      return CodePush.getJSBundleFile();
    }

    @Override
    public boolean getUseDeveloperSupport() {
      // BuildConfig.DEBUG is false in this build, so developer support is off.
      return BuildConfig.DEBUG;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Each native module visible to JavaScript comes from one of these packages; removing a
      // package removes its modules from the app.
      return Arrays.asList(
          new MainReactPackage(),
            new ReactVideoPackage(),
            new ReactNativeFirebaseAppPackage(),
            new ReactNativeFirebaseAnalyticsPackage(),
            new ReactNativeFirebaseConfigPackage(),
            new SafeAreaContextPackage(),
            new CameraRollPackage(),
            new RNFetchBlobPackage(),
          new RNGoogleSigninPackage(),
          new CodePush(BuildConfig.CODEPUSH_KEY, MainApplication.this, BuildConfig.DEBUG, R.string.CodePushPublicKey),
          new RNGestureHandlerPackage(),
          new ReanimatedPackage(),
          new FBSDKPackage(mCallbackManager),
          new InCallManagerPackage(),
          new LinearGradientPackage(),
          new RNSpinkitPackage(),
          new AsyncStoragePackage(),
          new RNSoundPackage(),
          new RNIapPackage(),
          new CustomPackage(),
          new ReactNativePushNotificationPackage(),
          new RNCWebViewPackage(),
          new RNLocalizePackage(),
          new PickerPackage(),
          new RNAWSCognitoPackage(),
          new WebRTCModulePackage()
      );
    }

    @Override
    protected String getJSMainModuleName() {
      // Name of the JavaScript entry module used when loading from a development server.
      return "index";
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    // Registers the host as the instance holder so CodePush can reach the React instance when
    // applying updates.
    CodePush.setReactInstanceHolder(mReactNativeHost);
    super.onCreate();
    // Passing false means native libraries are not loaded from an exopackage.
    SoLoader.init(this, /* native exopackage */ false);
  }
}
