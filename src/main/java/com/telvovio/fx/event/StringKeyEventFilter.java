/*
 * Consumes each key event whose character is not in allowedCharacters, so with "0123456789" a
 * typed 'a' is consumed and a '5' passes on.
 */
package com.telvovio.fx.event;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;

public final class StringKeyEventFilter implements EventHandler<KeyEvent> {

	private final String allowedCharacters;

	public StringKeyEventFilter(String allowedCharacters) {
		this.allowedCharacters = allowedCharacters;
	}

	@Override
	public void handle(KeyEvent event) {
		if (!allowedCharacters.contains(event.getCharacter())) {
			event.consume();
		}
	}

}
