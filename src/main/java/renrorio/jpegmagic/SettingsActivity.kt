/*
 * Shows one label naming the folder that converted files are written to, filled from
 * SAVE_DIRECTORY through a string resource that takes one format argument.
 */
package renrorio.jpegmagic

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

/**
 * The settings screen: the app has no options yet, so it tells where converted files go.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<TextView>(R.id.saveFolderLabel).text =
                getString(R.string.settings_save_folder, Constants.SAVE_DIRECTORY)
    }
}
