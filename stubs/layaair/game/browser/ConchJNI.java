// Stand-in for the LayaAir engine, which is not rebuilt: logs the script that the engine would run.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String js) {
        Log.i("ConchJNI", js);
    }
}
