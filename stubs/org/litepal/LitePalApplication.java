// Stand-in for LitePal (not available from Maven Central): a plain Application, as the app uses no LitePal API.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
