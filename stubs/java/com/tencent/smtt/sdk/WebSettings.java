/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), written for this app from the
 * app's own calls; it is not the library's code. The X5 engine is not available from any
 * registry, so this browser hands everything on to android.webkit.WebView.
 *
 * WebSettings: the settings object that com.tencent.smtt.sdk.WebView.getSettings() returns.
 * WebView.getSettings() overrides android.webkit.WebView.getSettings(), so this type has to be an
 * android.webkit.WebSettings; it wraps the platform's settings object and hands every call on to
 * it. The app calls setDomStorageEnabled, setSupportMultipleWindows, setAllowFileAccess,
 * setSupportZoom, setBuiltInZoomControls, setUseWideViewPort, setLoadWithOverviewMode,
 * setJavaScriptEnabled, setJavaScriptCanOpenWindowsAutomatically, setLayoutAlgorithm,
 * setDefaultZoom, setAppCacheEnabled, getUserAgentString and setUserAgentString; the nested types
 * it names (LayoutAlgorithm, ZoomDensity) are the platform's, inherited. The rest of the list
 * below is there only because android.webkit.WebSettings declares these methods abstract.
 */
package com.tencent.smtt.sdk;

@SuppressWarnings("deprecation")
public class WebSettings extends android.webkit.WebSettings {

    /**
     * The X5 SDK's own settings class can pass each call to either the X5 engine's settings or the
     * system ones. This one holds only the platform settings object, so every setting behaves as
     * it does in the system WebView.
     */
    private final android.webkit.WebSettings real;

    WebSettings(android.webkit.WebSettings real) {
        this.real = real;
    }

    /** The platform settings object this one hands on to. */
    public android.webkit.WebSettings getPlatformSettings() {
        return real;
    }

    /**
     * The application cache was removed from the platform engine; the call is kept for callers
     * and handed on (the platform treats it as a no-op).
     */
    @Override
    public void setAppCacheEnabled(boolean enabled) {
        real.setAppCacheEnabled(enabled);
    }

    @Override
    public void setForceDark(int mode) { real.setForceDark(mode); }
    @Override
    public int getForceDark() { return real.getForceDark(); }
    @Override
    public void setAlgorithmicDarkeningAllowed(boolean allow) { real.setAlgorithmicDarkeningAllowed(allow); }
    @Override
    public boolean isAlgorithmicDarkeningAllowed() { return real.isAlgorithmicDarkeningAllowed(); }

    // Every abstract method of android.webkit.WebSettings, handed on unchanged. No @Override here:
    // some of them are hidden platform methods that exist in android-all but not in the public SDK.
    public void setNavDump(boolean v) { real.setNavDump(v); }
    public boolean getNavDump() { return real.getNavDump(); }
    public void setSupportZoom(boolean v) { real.setSupportZoom(v); }
    public boolean supportZoom() { return real.supportZoom(); }
    public void setMediaPlaybackRequiresUserGesture(boolean v) { real.setMediaPlaybackRequiresUserGesture(v); }
    public boolean getMediaPlaybackRequiresUserGesture() { return real.getMediaPlaybackRequiresUserGesture(); }
    public void setBuiltInZoomControls(boolean v) { real.setBuiltInZoomControls(v); }
    public boolean getBuiltInZoomControls() { return real.getBuiltInZoomControls(); }
    public void setDisplayZoomControls(boolean v) { real.setDisplayZoomControls(v); }
    public boolean getDisplayZoomControls() { return real.getDisplayZoomControls(); }
    public void setAllowFileAccess(boolean v) { real.setAllowFileAccess(v); }
    public boolean getAllowFileAccess() { return real.getAllowFileAccess(); }
    public void setAllowContentAccess(boolean v) { real.setAllowContentAccess(v); }
    public boolean getAllowContentAccess() { return real.getAllowContentAccess(); }
    public void setLoadWithOverviewMode(boolean v) { real.setLoadWithOverviewMode(v); }
    public boolean getLoadWithOverviewMode() { return real.getLoadWithOverviewMode(); }
    public void setEnableSmoothTransition(boolean v) { real.setEnableSmoothTransition(v); }
    public boolean enableSmoothTransition() { return real.enableSmoothTransition(); }
    public void setUseWebViewBackgroundForOverscrollBackground(boolean v) { real.setUseWebViewBackgroundForOverscrollBackground(v); }
    public boolean getUseWebViewBackgroundForOverscrollBackground() { return real.getUseWebViewBackgroundForOverscrollBackground(); }
    public void setSaveFormData(boolean v) { real.setSaveFormData(v); }
    public boolean getSaveFormData() { return real.getSaveFormData(); }
    public void setSavePassword(boolean v) { real.setSavePassword(v); }
    public boolean getSavePassword() { return real.getSavePassword(); }
    public void setTextZoom(int v) { real.setTextZoom(v); }
    public int getTextZoom() { return real.getTextZoom(); }
    public void setAcceptThirdPartyCookies(boolean v) { real.setAcceptThirdPartyCookies(v); }
    public boolean getAcceptThirdPartyCookies() { return real.getAcceptThirdPartyCookies(); }
    public void setDefaultZoom(ZoomDensity v) { real.setDefaultZoom(v); }
    public ZoomDensity getDefaultZoom() { return real.getDefaultZoom(); }
    public void setLightTouchEnabled(boolean v) { real.setLightTouchEnabled(v); }
    public boolean getLightTouchEnabled() { return real.getLightTouchEnabled(); }
    public void setUserAgent(int v) { real.setUserAgent(v); }
    public int getUserAgent() { return real.getUserAgent(); }
    public void setUseWideViewPort(boolean v) { real.setUseWideViewPort(v); }
    public boolean getUseWideViewPort() { return real.getUseWideViewPort(); }
    public void setSupportMultipleWindows(boolean v) { real.setSupportMultipleWindows(v); }
    public boolean supportMultipleWindows() { return real.supportMultipleWindows(); }
    public void setLayoutAlgorithm(LayoutAlgorithm v) { real.setLayoutAlgorithm(v); }
    public LayoutAlgorithm getLayoutAlgorithm() { return real.getLayoutAlgorithm(); }
    public void setStandardFontFamily(String v) { real.setStandardFontFamily(v); }
    public String getStandardFontFamily() { return real.getStandardFontFamily(); }
    public void setFixedFontFamily(String v) { real.setFixedFontFamily(v); }
    public String getFixedFontFamily() { return real.getFixedFontFamily(); }
    public void setSansSerifFontFamily(String v) { real.setSansSerifFontFamily(v); }
    public String getSansSerifFontFamily() { return real.getSansSerifFontFamily(); }
    public void setSerifFontFamily(String v) { real.setSerifFontFamily(v); }
    public String getSerifFontFamily() { return real.getSerifFontFamily(); }
    public void setCursiveFontFamily(String v) { real.setCursiveFontFamily(v); }
    public String getCursiveFontFamily() { return real.getCursiveFontFamily(); }
    public void setFantasyFontFamily(String v) { real.setFantasyFontFamily(v); }
    public String getFantasyFontFamily() { return real.getFantasyFontFamily(); }
    public void setMinimumFontSize(int v) { real.setMinimumFontSize(v); }
    public int getMinimumFontSize() { return real.getMinimumFontSize(); }
    public void setMinimumLogicalFontSize(int v) { real.setMinimumLogicalFontSize(v); }
    public int getMinimumLogicalFontSize() { return real.getMinimumLogicalFontSize(); }
    public void setDefaultFontSize(int v) { real.setDefaultFontSize(v); }
    public int getDefaultFontSize() { return real.getDefaultFontSize(); }
    public void setDefaultFixedFontSize(int v) { real.setDefaultFixedFontSize(v); }
    public int getDefaultFixedFontSize() { return real.getDefaultFixedFontSize(); }
    public void setLoadsImagesAutomatically(boolean v) { real.setLoadsImagesAutomatically(v); }
    public boolean getLoadsImagesAutomatically() { return real.getLoadsImagesAutomatically(); }
    public void setBlockNetworkImage(boolean v) { real.setBlockNetworkImage(v); }
    public boolean getBlockNetworkImage() { return real.getBlockNetworkImage(); }
    public void setBlockNetworkLoads(boolean v) { real.setBlockNetworkLoads(v); }
    public boolean getBlockNetworkLoads() { return real.getBlockNetworkLoads(); }
    public void setJavaScriptEnabled(boolean v) { real.setJavaScriptEnabled(v); }
    public void setAllowUniversalAccessFromFileURLs(boolean v) { real.setAllowUniversalAccessFromFileURLs(v); }
    public void setAllowFileAccessFromFileURLs(boolean v) { real.setAllowFileAccessFromFileURLs(v); }
    public void setPluginsEnabled(boolean v) { real.setPluginsEnabled(v); }
    public void setPluginState(PluginState v) { real.setPluginState(v); }
    public void setDatabasePath(String v) { real.setDatabasePath(v); }
    public void setGeolocationDatabasePath(String v) { real.setGeolocationDatabasePath(v); }
    public void setDatabaseEnabled(boolean v) { real.setDatabaseEnabled(v); }
    public void setDomStorageEnabled(boolean v) { real.setDomStorageEnabled(v); }
    public boolean getDomStorageEnabled() { return real.getDomStorageEnabled(); }
    public String getDatabasePath() { return real.getDatabasePath(); }
    public boolean getDatabaseEnabled() { return real.getDatabaseEnabled(); }
    public void setGeolocationEnabled(boolean v) { real.setGeolocationEnabled(v); }
    public boolean getJavaScriptEnabled() { return real.getJavaScriptEnabled(); }
    public boolean getAllowUniversalAccessFromFileURLs() { return real.getAllowUniversalAccessFromFileURLs(); }
    public boolean getAllowFileAccessFromFileURLs() { return real.getAllowFileAccessFromFileURLs(); }
    public boolean getPluginsEnabled() { return real.getPluginsEnabled(); }
    public PluginState getPluginState() { return real.getPluginState(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean v) { real.setJavaScriptCanOpenWindowsAutomatically(v); }
    public boolean getJavaScriptCanOpenWindowsAutomatically() { return real.getJavaScriptCanOpenWindowsAutomatically(); }
    public void setDefaultTextEncodingName(String v) { real.setDefaultTextEncodingName(v); }
    public String getDefaultTextEncodingName() { return real.getDefaultTextEncodingName(); }
    public void setUserAgentString(String v) { real.setUserAgentString(v); }
    public String getUserAgentString() { return real.getUserAgentString(); }
    public void setNeedInitialFocus(boolean v) { real.setNeedInitialFocus(v); }
    public void setRenderPriority(RenderPriority v) { real.setRenderPriority(v); }
    public void setCacheMode(int v) { real.setCacheMode(v); }
    public int getCacheMode() { return real.getCacheMode(); }
    public void setMixedContentMode(int v) { real.setMixedContentMode(v); }
    public int getMixedContentMode() { return real.getMixedContentMode(); }
    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean v) { real.setVideoOverlayForEmbeddedEncryptedVideoEnabled(v); }
    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() { return real.getVideoOverlayForEmbeddedEncryptedVideoEnabled(); }
    public void setOffscreenPreRaster(boolean v) { real.setOffscreenPreRaster(v); }
    public boolean getOffscreenPreRaster() { return real.getOffscreenPreRaster(); }
    public void setSafeBrowsingEnabled(boolean v) { real.setSafeBrowsingEnabled(v); }
    public boolean getSafeBrowsingEnabled() { return real.getSafeBrowsingEnabled(); }
    public void setDisabledActionModeMenuItems(int v) { real.setDisabledActionModeMenuItems(v); }
    public int getDisabledActionModeMenuItems() { return real.getDisabledActionModeMenuItems(); }
}
