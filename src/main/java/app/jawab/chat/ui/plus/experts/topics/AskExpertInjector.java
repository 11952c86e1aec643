package app.jawab.chat.ui.plus.experts.topics;

import app.jawab.chat.ui.plus.experts.AskExpertFragment;

/**
 * The object returned by generatedComponent() is cast to this type in inject(), so it must implement it.
 */
public interface AskExpertInjector {
    void inject(AskExpertFragment askExpertFragment);
}
