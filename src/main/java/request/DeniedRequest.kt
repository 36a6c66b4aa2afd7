package request

import com.permissionx.guolindev.request.ForwardScope

typealias DeniedRequest = ForwardScope
