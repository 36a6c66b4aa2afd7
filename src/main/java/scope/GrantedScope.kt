package scope

import com.permissionx.guolindev.request.ExplainScope

typealias GrantedScope = ExplainScope
