/*
 * Records which of three buttons closed the open/new/cancel popup and hides the popup's window, so
 * the caller can read the choice with getOption afterwards.
 */
package com.telvovio.gurps.gmcontrol.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.AnchorPane;

public class AppOpenPopupController implements Initializable {

    public static enum Option {
        Open, New, Cancel;
    }

    @FXML
    AnchorPane root;

    /**
     * Cancel until one of the three buttons sets it, so closing the window counts as Cancel.
     */
    private Option option = Option.Cancel;

    public void initialize(URL location, ResourceBundle resources) {
    }

    @FXML
    void openFile() {
        option = Option.Open;
        // Each button first stores its option and then hides the window, ending the popup.
        root.getScene().getWindow().hide();
    }

    @FXML
    void newFile() {
        option = Option.New;
        root.getScene().getWindow().hide();
    }

    @FXML
    void cancel() {
        option = Option.Cancel;
        root.getScene().getWindow().hide();
    }

    public Option getOption() {
        return option;
    }
}
