package com.zalnorel.osaio

import android.app.Application
import android.content.res.Resources
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Every R field that compiled code reads (R.type.name, through its own package's R, an imported R or an
 * alias) must name, at run time, the resource of that name and type in the packaged apk. A plain
 * Application is enough here: resources come from the manifest's package whatever the Application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {

    private val qualified = Regex("""(?<![\w.])((?:[a-z]\w*\.)+R)\.(\w+)\.(\w+)""")
    private val simple = Regex("""(?<![\w.])(\w+)\.(\w+)\.(\w+)""")

    /** BUILD/included-src: what the build compiled (BUILD/test-classes holds Robolectric's config). */
    private fun compiledSources(): File {
        val config = javaClass.classLoader!!.getResource("com/android/tools/test_config.properties")!!
        return File(config.toURI()).parentFile.parentFile.parentFile.parentFile.parentFile.resolve("included-src")
    }

    /** Fully qualified R class name -> fields (type, name) that the compiled sources read. */
    private fun usedFields(): Map<String, Set<Pair<String, String>>> {
        val used = HashMap<String, MutableSet<Pair<String, String>>>()
        compiledSources().walkTopDown().filter { it.extension == "kt" || it.extension == "java" }.forEach { file ->
            val text = file.readText().replace(Regex("""/\*[\s\S]*?\*/|//[^\n]*"""), "")
            val pkg = Regex("""^\s*package\s+([\w.]+)""", RegexOption.MULTILINE).find(text)?.groupValues?.get(1) ?: ""
            val classes = HashMap<String, String>()
            classes["R"] = "$pkg.R"
            Regex("""^\s*import\s+([\w.]+\.R)(?:\s+as\s+(\w+))?\s*;?\s*$""", RegexOption.MULTILINE).findAll(text)
                .forEach { classes[it.groupValues[2].ifEmpty { "R" }] = it.groupValues[1] }
            val refs = qualified.findAll(text).map { it.destructured.toList() } +
                simple.findAll(text).mapNotNull { m -> classes[m.groupValues[1]]?.let { listOf(it) + m.groupValues.drop(2) } }
            refs.forEach { (rClass, type, name) ->
                if (rClass != "android.R" && type != "styleable") used.getOrPut(rClass) { HashSet() }.add(type to name)
            }
        }
        return used
    }

    @Test
    fun everyUsedRFieldResolvesToItsResource() {
        val context = RuntimeEnvironment.getApplication()
        val res = context.resources
        val faults = ArrayList<String>()
        var checked = 0
        for ((rClass, fields) in usedFields()) {
            for ((type, name) in fields) {
                val id = try {
                    Class.forName("$rClass\$$type").getField(name).getInt(null)
                } catch (e: ReflectiveOperationException) {
                    continue // not an R field (the pattern also matches other a.b.c chains)
                }
                checked++
                val entry = try {
                    res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id)
                } catch (e: Resources.NotFoundException) {
                    null
                }
                val resolved = entry?.let { res.getIdentifier(it.substringAfter('/'), type, context.packageName) }
                if (entry?.replace('.', '_') != "$type/$name" || resolved != id) {
                    faults += "$rClass.$type.$name = 0x%08x resolves to %s".format(id, entry)
                }
            }
        }
        assertTrue("no R field checked", checked > 0)
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
    }
}
