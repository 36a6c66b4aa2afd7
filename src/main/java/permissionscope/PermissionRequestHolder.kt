package permissionscope

import com.permissionx.guolindev.request.ForwardScope

typealias PermissionRequestHolder = ForwardScope
