package callback;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/** Told which permissions a request asks for again, with the request that can explain why. */
public interface PermissionGrantedListener {
    void onGranted(ExplainScope scope, List<String> grantedPermissions);
}
