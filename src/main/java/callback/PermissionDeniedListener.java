package callback;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

/** Told which permissions stay denied, with the request that can send the user to the settings. */
public interface PermissionDeniedListener {
    void onDenied(ForwardScope scope, List<String> deniedPermissions);
}
