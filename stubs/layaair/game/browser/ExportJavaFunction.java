// Stand-in for the LayaAir engine, which is not rebuilt: hands each callback to ConchJNI.RunJS as one line of JS.
package layaair.game.browser;

import org.json.JSONObject;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        String arg = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
        ConchJNI.RunJS(cls.getName() + "." + method + "(" + arg + ");");
    }
}
