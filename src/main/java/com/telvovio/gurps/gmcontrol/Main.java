package com.telvovio.gurps.gmcontrol;

import com.telvovio.fx.fxml.FxmlUtils;

import javafx.application.Application;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Starts GMControl. The stage is stored before the main window is loaded, because its controller
 * sets the title through primaryStage while it initializes.
 */
public class Main extends Application {

    public static Stage primaryStage;

    @Override
    public void start(Stage stage) {
        primaryStage = stage;
        Parent root = FxmlUtils.load(Main.class, "/com/telvovio/gurps/gmcontrol/view/AppFrame.fxml");
        stage.setScene(new Scene(root));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
