package callback

import com.permissionx.guolindev.callback.RequestCallback

typealias PermissionCallback = RequestCallback
