/*
 * Lets an implementation be handed the ActivitiesFragment it should act on.
 */
package app.activities.adapter;

import app.jawab.chat.ui.activities.ActivitiesFragment;

public interface ActivitiesFragmentListener {
    void attach(ActivitiesFragment activitiesFragment);
}
