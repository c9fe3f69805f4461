/*
 * Thin TextBase subclass that passes either initial text or a length to the parent constructor.
 */
package unnamed;

public class TextBuffer extends TextBase {
  public TextBuffer(CharSequence text) {
    super(text);
  }

  public TextBuffer(int textLength) {
    super(textLength);
  }
}
