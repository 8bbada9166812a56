package app.startup

import app.initialization.InitTask
import com.chenenyu.router.Router

/**
 * Loads the route, interceptor and target-interceptor tables of every module
 * (com.chenenyu.router.apt), so that routes resolve from then on.
 */
class RouterInitTask : InitTask() {
    override fun initialize() {
        Router.initialize("H5", "Home", "Login", "Multimedia")
    }
}
