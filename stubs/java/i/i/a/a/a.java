// Stand-in for the Permissions library's PermissionHandler: a() when every permission is granted, a(context, denied) otherwise.
package i.i.a.a;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class a {
    public abstract void a();

    public void a(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }
}
