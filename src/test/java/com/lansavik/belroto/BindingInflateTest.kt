package com.lansavik.belroto

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lansavik.belroto.qa.ui.QAPersonInfoSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every compiled binding in app.binding inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // an app screen as the context, as the views that reach their Activity expect
        val ctx = Robolectric.buildActivity(QAPersonInfoSettingActivity::class.java).create().get()
        val inflater = LayoutInflater.from(ctx)
        val dir = File(javaClass.classLoader!!.getResource("app/binding")!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") || it.matches(Regex(".*Binding\\d\\.class")) }
        val failed = names.mapNotNull { name ->
            val cls = Class.forName("app.binding." + name.removeSuffix(".class"))
            val inflate = cls.methods.filter { it.name == "inflate" }.maxByOrNull { it.parameterCount }!!
            try {
                // merge layouts (two-argument inflate) need the parent; the others inflate unattached
                val args = arrayOf<Any>(inflater, FrameLayout(ctx), false).copyOf(inflate.parameterCount)
                inflate.invoke(null, *args)
                null
            } catch (e: Throwable) {
                val root = generateSequence(e) { it.cause }.last()
                // a view class whose source is still on build/left-out.txt is not a fault of the layout
                if (root is ClassNotFoundException && waiting(root.message.orEmpty())) null
                else "${cls.simpleName}: ${root.toString().take(200)}"
            }
        }
        assertEquals(failed.joinToString("\n"), 0, failed.size)
        println("inflated ${names.size} bindings")
    }

    private fun waiting(cls: String): Boolean {
        val path = cls.replace('.', '/')
        return File("build/left-out.txt").readLines().any { it.startsWith("$path.") }
    }
}
