// Stand-in for the Android support library's ActivityCompat, served only as an AAR that Maven cannot
// compile against: checkSelfPermission hands on to the framework.
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
