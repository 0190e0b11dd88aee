/*
 * Holds the two flags that Utils.openLinkInWebview copies into intent extras for WebviewActivity.
 * The constructor sets both to true, the same values used when openLinkInWebview is given null
 * options.
 */
package io.bitbucket.kibitzercz.utils;

// allows user to setup behavior for WebviewActivity
public class WebviewActivityOptions {
    private boolean bAllowBarBackButton;
    private boolean bAllowLinkRedirecting;

    public WebviewActivityOptions (){
       setBarBackButtonAllowed(true);
       setLinkRedirectingAllowed(true);
    }

    public void setBarBackButtonAllowed(boolean barBackButtonAlowed) {
        bAllowBarBackButton = barBackButtonAlowed;
    }
    public boolean getBarBackButtonAllowed(){ return bAllowBarBackButton; }


    public void setLinkRedirectingAllowed(boolean linkRedirectingAllowed) {
        bAllowLinkRedirecting = linkRedirectingAllowed;
    }
    public boolean getLinkRedirectingAllowed(){ return bAllowLinkRedirecting; }

}
