/*
 * Loads an FXML resource that Class.getResource finds relative to the given class, returning
 * either the root node alone or the node together with its Initializable controller. Both methods
 * print the stack trace and return null on IOException.
 */
package com.telvovio.fx.fxml;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;

import org.apache.commons.lang3.tuple.Pair;

public class FxmlUtils {

	public static <T extends Node> T load(Class<?> type, String urlString) {
		try {
			return (T) FXMLLoader.load(type.getResource(urlString));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Pair<Node, Initializable> loadAndReturnNodeAndController(
			Class<?> type, String urlString) {
		try {
			FXMLLoader loader = new FXMLLoader(type.getResource(urlString));
			return Pair.of((Node) loader.load(), (Initializable) loader.getController());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
