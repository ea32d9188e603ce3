/*
 * Exposes one SharedPreferences file, opened in private mode, through the Preferences interface,
 * with writes going through a single wrapped editor.
 */
package app.prefs2

import android.content.Context
import android.content.SharedPreferences
import app.prefs.Preferences

class PrefsCache(appContext: Context, fileName: String) : Preferences {
    private val prefs = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    /**
     * Created once, so every edit() call returns the same editor, and puts from all callers share
     * one pending batch until apply or commit.
     */
    private val editor = PrefsEditor(prefs.edit())
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = try {
        prefs.getBoolean(key, defaultValue)
    } catch (e: ClassCastException) {
        // A stored value of another type yields false, not defaultValue.
        false
    }

    /**
     * Likewise, a type mismatch yields -1 whatever defaultValue is.
     */
    override fun getInt(key: String, defaultValue: Int): Int = try {
        prefs.getInt(key, defaultValue)
    } catch (e: ClassCastException) {
        -1
    }

    override fun edit(): Preferences.Editor = editor

    inner class PrefsEditor(private val editor: SharedPreferences.Editor) : Preferences.Editor {
        override fun apply() {
            editor.apply()
        }

        override fun commit(): Boolean = editor.commit()
        override fun putBoolean(key: String, value: Boolean): Preferences.Editor {
            editor.putBoolean(key, value)
            return this
        }

        override fun putInt(key: String, value: Int): Preferences.Editor {
            editor.putInt(key, value)
            return this
        }
    }

}
