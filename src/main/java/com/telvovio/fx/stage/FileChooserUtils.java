/*
 * Shows a modal FileChooser owned by the given window with one extension filter, such as
 * description "XML files" and pattern "*.xml". The two methods differ only in which dialog they
 * show, and each returns the chosen File, or null when the user cancels.
 */
package com.telvovio.fx.stage;

import java.io.File;

import javafx.stage.FileChooser;
import javafx.stage.Window;

public class FileChooserUtils {

	public static File promptForSaveFile(Window owner, String extension,
			String extensionDescription) {
		FileChooser.ExtensionFilter extensionFilter = new FileChooser.ExtensionFilter(
				extensionDescription, extension);
		FileChooser fileChooser = new FileChooser();
		fileChooser.getExtensionFilters().add(extensionFilter);
		return fileChooser.showSaveDialog(owner);
	}

	public static File promptForOpenFile(Window owner, String extension,
			String extensionDescription) {
		FileChooser.ExtensionFilter extensionFilter = new FileChooser.ExtensionFilter(
				extensionDescription, extension);
		FileChooser fileChooser = new FileChooser();
		fileChooser.getExtensionFilters().add(extensionFilter);
		return fileChooser.showOpenDialog(owner);
	}
}
