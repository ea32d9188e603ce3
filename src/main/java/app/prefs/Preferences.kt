package app.prefs

/**
 * Key-value preferences with typed getters and an editor for writing values.
 */
interface Preferences {
    fun getInt(key: String, defaultValue: Int): Int
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun edit(): Editor

    interface Editor {
        /**
         * Each put returns the editor, so writes can be chained before apply or commit.
         */
        fun putInt(key: String, value: Int): Editor
        fun putBoolean(key: String, value: Boolean): Editor
        fun apply()
        /**
         * Unlike apply, commit reports success as a Boolean.
         */
        fun commit(): Boolean
    }
}
