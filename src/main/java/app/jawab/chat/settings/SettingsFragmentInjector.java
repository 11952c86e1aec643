package app.jawab.chat.settings;

/**
 * Listed among the main component's injectors. No fragment base casts the component to it, so it
 * declares no method.
 */
public interface SettingsFragmentInjector {
}
