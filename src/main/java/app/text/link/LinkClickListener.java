/*
 * Callback that receives the mode and matched text of a tapped link.
 */
package app.text.link;

public interface LinkClickListener {
	public void onLinkClicked(LinkMode linkMode, String matchedText);
}
