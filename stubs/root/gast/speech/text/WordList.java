/*
 * Stand-in for root.gast.speech.text.WordList of the book library gast-lib (no package registry
 * serves it). Written for this project from its callers only (DialogCommunicator, DrsVoiceAction,
 * DirectRecognitionWorkflow); it holds just the members they use.
 */
package root.gast.speech.text;

/**
 * One recognizer hypothesis, kept whole and split into its words.
 */
public class WordList {

	private final String source;
	private final String[] words;

	/**
	 * @param source the text heard, e.g. "go to step three"
	 */
	public WordList(String source) {
		this.source = source == null ? "" : source;
		String trimmed = this.source.trim();
		// "".split gives one empty word, so text without words gives none
		this.words = trimmed.length() == 0 ? new String[0] : trimmed.split("\\s+");
	}

	/**
	 * @return the words of the text, in order, without the spaces between them
	 */
	public String[] getWords() {
		return words;
	}

	/**
	 * @return the text as it was heard
	 */
	public String getSource() {
		return source;
	}
}
