package com.telvovio.fx.control;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class NodeUtils {

    /**
     * Shows the node in a new modal window owned by the owner's window. The call returns only
     * after that window has closed.
     */
    public static void displayInModalPopup(Node node, Node owner) {
        Stage stage = new Stage();
        stage.initModality(Modality.WINDOW_MODAL);
        stage.initOwner(owner.getScene().getWindow());
        stage.setScene(new Scene(new StackPane(node)));
        stage.showAndWait();
    }
}
