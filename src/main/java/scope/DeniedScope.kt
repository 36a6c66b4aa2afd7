package scope

import com.permissionx.guolindev.request.ForwardScope

typealias DeniedScope = ForwardScope
