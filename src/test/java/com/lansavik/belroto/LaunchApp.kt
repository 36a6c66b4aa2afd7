package com.lansavik.belroto

import android.location.Location
import android.location.LocationManager
import com.lansavik.belroto.start.StartRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start: `mvn test -Dtest=LaunchApp [-Dsteps="click btn_ok;wait 500;shot after"] [-Dsteps.file=F] [-Dpaired=true]`.
 * Not part of the test run (its name does not end in Test). Screens and log: target/start/launch/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun start() {
        val steps = ArrayList<String>()
        System.getProperty("steps.file")?.takeIf { it.isNotBlank() }?.let { steps += File(it).readLines() }
        System.getProperty("steps")?.takeIf { it.isNotBlank() }?.let { steps += it.split(';') }
        val runner = StartRunner("launch")
        runner.mediaStoreHolding()   // the phone's gallery holds a picture to choose
        runner.cameras()   // its cameras take pictures (of a plain scene)
        // and its GPS knows where it is (Beijing), as the map's jobs find it
        val locations = shadowOf(runner.app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9087; longitude = 116.3975; time = System.currentTimeMillis() })
        // -Dpaired=true: signed in and paired, as the job tests start
        if (System.getProperty("paired") == "true") runner.signInPaired()
        runner.launch().steps(steps)
        runner.shot("end")
        println(runner.log)
    }
}
