/*
 * Builds the settings screen from fragment_settings and ties each control directly to its stored
 * setting. The controls are a spinner of the sources that AppConfig does not disable, a dark-mode
 * switch, a notification switch and a switch for other sources' links. Each switch gets its stored
 * value before its listener is attached, so filling it in does not count as a user change.
 * Choosing a different source saves it and restarts MainActivity on tab 3.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Switch
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import xyz.gl.animevsub.R
import xyz.gl.animevsub.model.AnimeSource
import xyz.gl.animevsub.utils.AppConfig
import xyz.gl.animevsub.view.home.MainActivity

/** The settings tab: current source, dark mode, new-anime notifications, other sources' links. */
class SettingsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        val context = requireContext()

        val sources = AnimeSource.values().filter { it !in AppConfig.disabledSources }
        val sourceSpinner = view.findViewById<Spinner>(R.id.sourceSpinner)
        sourceSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, sources.map { it.name })
        sourceSpinner.setSelection(sources.indexOf(AppPreferences.getCurrentSource()))
        sourceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // The spinner also reports a selection on its first layout; skipping the source
                // already stored keeps that from restarting the screen.
                if (sources[position] == AppPreferences.getCurrentSource()) return
                AppPreferences.setCurrentSource(sources[position])
                // The home tab depends on the source, so MainActivity starts again on this tab.
                startActivity(Intent(context, MainActivity::class.java).putExtra("start_tab", 3))
                // Finishing the host activity keeps the old screen, built for the previous source,
                // off the back stack.
                activity?.finish()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val darkMode = view.findViewById<Switch>(R.id.darkModeSwitch)
        // Only MODE_NIGHT_YES counts as on; any other stored mode shows the switch off.
        darkMode.isChecked = AppSettings.getDarkMode() == AppCompatDelegate.MODE_NIGHT_YES
        darkMode.setOnCheckedChangeListener { _, checked ->
            AppSettings.setDarkMode(if (checked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
            // The mode is read back from AppSettings after saving, and setDefaultNightMode applies
            // it to the app's activities, recreating them as needed.
            AppCompatDelegate.setDefaultNightMode(AppSettings.getDarkMode())
        }

        val notification = view.findViewById<Switch>(R.id.notificationSwitch)
        notification.isChecked = NotificationSettings.isEnabled(context)
        notification.setOnCheckedChangeListener { _, checked -> NotificationSettings.setEnabled(context, checked) }

        // Offered only when the config allows links from other sources.
        val otherSources = view.findViewById<Switch>(R.id.otherSourcesSwitch)
        otherSources.visibility = if (NetworkUtils.canLoadOtherSources()) View.VISIBLE else View.GONE
        otherSources.isChecked = NetworkUtils.isOtherSourcesEnabled()
        otherSources.setOnCheckedChangeListener { _, checked -> NetworkUtils.setOtherSourcesEnabled(checked) }
        return view
    }
}
