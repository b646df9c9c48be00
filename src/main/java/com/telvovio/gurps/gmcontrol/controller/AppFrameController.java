/*
 * Runs the main window of a party manager: a list of parties, a tab area with party details, and
 * File menu actions over one open Storage. The storage lives in storageProperty, and each change
 * to it goes through onStorageChanged. That method moves the file and dirty listeners to the new
 * storage, so the window title and menus follow it. When the storage becomes null, at start or
 * after close, a modal popup asks whether to open, create or quit. Parties sent by a detail view's
 * add-to-combat event are collected into one Combat.
 */
package com.telvovio.gurps.gmcontrol.controller;

import com.telvovio.fx.control.NodeUtils;
import com.telvovio.fx.fxml.FxmlUtils;
import com.telvovio.fx.stage.FileChooserUtils;
import com.telvovio.gurps.combat.Combat;
import com.telvovio.gurps.gmcontrol.Main;
import com.telvovio.gurps.gmcontrol.event.AddToCombatEvent;
import com.telvovio.gurps.gmcontrol.model.Party;
import com.telvovio.gurps.gmcontrol.model.PlayerCharacterModel;
import com.telvovio.gurps.gmcontrol.model.Storage;
import com.telvovio.gurps.util.Randomizer;

import java.io.File;
import java.net.URL;
import java.util.Random;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * FXML fields are injected before initialize runs, and initialize needs the content pane, the list
 * view and the stage title already in place.
 */
public class AppFrameController implements Initializable {

    @FXML
    Pane borderPane;

    @FXML
    Button deletePartyButton;

    @FXML
    Button addPartyButton;

    @FXML
    Button viewPartyButton;

    @FXML
    ListView<Party> partyListView;

    @FXML
    AnchorPane content;

    @FXML
    MenuItem openMenuItem;

    @FXML
    MenuItem saveMenuItem;

    @FXML
    MenuItem saveAsMenuItem;

    @FXML
    MenuItem closeMenuItem;

    /**
     * Null means no document is open. A set goes through the listener added in initialize and so
     * reaches onStorageChanged, but only when the new value differs from the old one.
     */
    private final ObjectProperty<Storage> storageProperty = new SimpleObjectProperty<>(null);

    /**
     * The tab area built by initializeDetailView; parties are opened in it with add, which skips
     * parties already shown.
     */
    private PartyDetailTabController partyController;

    /**
     * Holds the characters of every party added to combat. Ties left after Basic Speed and DX are
     * drawn from java.util.Random.
     */
    private final Combat combat = new Combat(new Randomizer() {
        private final Random random = new Random();

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }
    });

    /**
     * Kept as fields so maintainListeners can remove the very same instances from a storage that
     * is being replaced.
     */
    private final ChangeListener<File> fileChangeListener = new ChangeListener<File>() {
        @Override
        public void changed(ObservableValue<? extends File> observable, File oldValue, File newValue) {
            onFileOrDirtyChanged();
        }
    };

    private final ChangeListener<Boolean> dirtyListener = new ChangeListener<Boolean>() {
        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
            onFileOrDirtyChanged();
        }
    };

    /**
     * The detail view is built first because its controller must exist before any party can be
     * viewed or added to combat.
     */
    public void initialize(URL location, ResourceBundle resources) {

        initializeDetailView();

        Main.primaryStage.setTitle("Untitled");

        storageProperty.addListener(new ChangeListener<Storage>() {
            @Override
            public void changed(ObservableValue<? extends Storage> observable, Storage oldValue, Storage newValue) {
                onStorageChanged(oldValue, newValue);
            }
        });

        // The storage listener fires only on later changes, so the starting value is handled here
        // by hand. Running it later lets initialize return first.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {

                onStorageChanged(null, storageProperty.get());
            }
        });

        partyListView.getSelectionModel().getSelectedItems().addListener(new ListChangeListener<Party>() {
            @Override
            public void onChanged(Change<? extends Party> c) {
                // A selection list of size 0 disables the delete and view buttons, which both act
                // on the selected party.
                onPartyListViewSelectionChanged(c.getList().size() == 0);
            }
        });
    }

    private void initializeDetailView() {
        Pair<Node, Initializable> partyPair = FxmlUtils.loadAndReturnNodeAndController(AppFrameController.class,
                "/com/telvovio/gurps/gmcontrol/view/PartyDetailTabView.fxml");

        addNodeToContentPane(partyPair.getLeft());
        partyController = (PartyDetailTabController) partyPair.getRight();
        // The handler sits on the tab pane, so AddToCombatEvents fired from a button inside any
        // party tab bubble up to it.
        partyController.addEventHandler(AddToCombatEvent.TYPE, new EventHandler<AddToCombatEvent>() {
            @Override
            public void handle(AddToCombatEvent event) {
                // Characters already in combat keep their place.
                for (PlayerCharacterModel player : event.getParty().getPlayerList()) {
                    // Membership is checked on the character object itself, so adding the same
                    // party twice adds nothing new.
                    if (!combat.getTurnSequence().contains(player.getPlayerCharacter())) {
                        combat.add(player.getPlayerCharacter());
                    }
                }
                System.out.println(combat.getTurnSequence());
            }
        });
    }

    /**
     * Zero anchors on all four sides stretch the node to fill the content pane as the window
     * resizes.
     */
    public void addNodeToContentPane(Node partyNode) {
        AnchorPane.setTopAnchor(partyNode, 0.0);
        AnchorPane.setLeftAnchor(partyNode, 0.0);
        AnchorPane.setRightAnchor(partyNode, 0.0);
        AnchorPane.setBottomAnchor(partyNode, 0.0);
        content.getChildren().addAll(partyNode);
    }

    /**
     * Builds the title from the file name and prefixes a bullet while there are unsaved changes.
     * For example, a dirty storage whose file is raid.party gives the title "• raid.party"; after
     * a save it becomes "raid.party".
     */
    protected void onFileOrDirtyChanged() {

        Storage storage = storageProperty.get();

        boolean dirty = storage.dirtyProperty().get();
        String filename = storage.fileProperty().get().getName();

        // mark unsaved changes in the window title
        if (dirty) {
            filename = "\u2022 " + filename;
        }

        Main.primaryStage.setTitle(filename);

        adjustMenus();

    }

    /**
     * Close needs a file, and Save needs a file plus changes. Save As needs either one. A fresh
     * storage with no file and no edits has all three disabled; after its first edit only Save As
     * is enabled.
     */
    private void adjustMenus() {
        Storage storage = storageProperty.get();

        boolean dirty = storage.dirtyProperty().get();
        File file = storage.fileProperty().get();

        closeMenuItem.setDisable(file == null);
        saveMenuItem.setDisable(file == null || !dirty);
        saveAsMenuItem.setDisable(file == null && !dirty);
    }

    protected void onPartyListModelChanged(ListChangeListener.Change<? extends Party> c) {
        c.next();

    }

    /**
     * Called with the emptiness of the party list view's selection.
     */
    protected void onPartyListViewSelectionChanged(boolean selectionIsEmpty) {

        deletePartyButton.setDisable(selectionIsEmpty);
        viewPartyButton.setDisable(selectionIsEmpty);
    }

    /**
     * Listeners are rewired first, so later title updates come only from the new storage. A null
     * storage means nothing is open. The user is prompted again, and their choice sets a new
     * storage and re-enters this method. A new storage gets the list and the menus adjusted.
     */
    protected void onStorageChanged(Storage oldValue, Storage newValue) {
        maintainListeners(oldValue, newValue);
        if (newValue == null) {
            askUserForOpenNewCancelAction();
        } else {
            // The list view shows the storage's own party list, so parties the storage creates or
            // removes appear without further copying.
            partyListView.setItems(newValue.getParties());
            Main.primaryStage.setTitle("Untitled");
            adjustMenus();
        }
    }

    /**
     * Cancel closes the primary stage. Open asks again when no file was opened.
     */
    public void askUserForOpenNewCancelAction() {

        AppOpenPopupController.Option option = showNewOpenCancelDialog();

        switch (option) {
            case Open:
                openFile();
                // openFile creates a storage only after a file is picked, so a cancelled chooser
                // leaves it null and the popup is shown again.
                if (storageProperty.get() == null) {
                    askUserForOpenNewCancelAction();
                }
                break;
            case New:
                // Setting the new storage re-enters onStorageChanged, which fills the list and
                // resets the title.
                newFile();
                break;
            case Cancel:
                quit();
                break;
        }
    }

    /**
     * Returns the option the popup controller recorded. It is Cancel if none of its buttons was
     * pressed.
     */
    public AppOpenPopupController.Option showNewOpenCancelDialog() {
        Pair<Node, Initializable> node = FxmlUtils.loadAndReturnNodeAndController(AppFrameController.class,
                "/com/telvovio/gurps/gmcontrol/view/AppOpenPopup.fxml");
        NodeUtils.displayInModalPopup(node.getLeft(), borderPane);

        AppOpenPopupController controller = (AppOpenPopupController) node.getRight();
        return controller.getOption();
    }

    /**
     * Returning on the same instance prevents registering the listeners twice. Removing them from
     * the old storage stops its later changes from rewriting the title.
     */
    public void maintainListeners(Storage oldValue, Storage newValue) {
        if (newValue == oldValue) {
            return;
        }

        if (oldValue != null) {
            oldValue.fileProperty().removeListener(fileChangeListener);
            oldValue.dirtyProperty().removeListener(dirtyListener);
        }

        if (newValue != null) {
            newValue.fileProperty().addListener(fileChangeListener);
            newValue.dirtyProperty().addListener(dirtyListener);
        }
    }

    @FXML
    void newFile() {
        storageProperty.set(new Storage());
    }

    @FXML
    void openFile() {
        File file = FileChooserUtils.promptForOpenFile(Main.primaryStage.getOwner(), "*.party", "GMControl Party File");

        if (file == null) {
            return;
        }

        // Setting the storage first attaches the file and dirty listeners, so the file change made
        // by open updates the title and menus.
        if (storageProperty.get() == null) {
            storageProperty.set(new Storage());
        }

        try {
            // A failed open is reported in an alert; the storage stays set either way.
            storageProperty.get().open(file);
        } catch (RuntimeException e) {
            showError(e);
        }
    }

    @FXML
    void saveFile(ActionEvent event) {
        try {
            storageProperty.get().save();
        } catch (RuntimeException e) {
            showError(e);
        }
    }

    @FXML
    void saveFileAs(ActionEvent event) {
        File file = FileChooserUtils.promptForSaveFile(Main.primaryStage.getOwner(), "*.party", "GMControl Party File");

        // A cancelled chooser saves nothing.
        if (file == null) {
            return;
        }

        try {
            storageProperty.get().saveAs(file);
        } catch (RuntimeException e) {
            showError(e);
        }
    }

    /**
     * Tells the user why a file could not be read or written.
     */
    private void showError(RuntimeException e) {
        // The alert shows the root cause's message rather than that of the wrapping exception, and
        // it blocks until dismissed.
        new Alert(Alert.AlertType.ERROR, ExceptionUtils.getRootCauseMessage(e)).showAndWait();
    }

    @FXML
    void close() {
        // A null storage detaches the listeners and brings back the open/new/cancel popup.
        storageProperty.set(null);
    }

    @FXML
    void quit() {
        Main.primaryStage.close();
    }

    @FXML
    void addPartyAction(ActionEvent event) {
        // The party is created through the storage, so it also appears in the party list, and it
        // is opened in a tab at once.
        partyController.add(storageProperty.get().createParty());
    }

    @FXML
    void deletePartyAction(ActionEvent event) {

        // Only the single focused selection is removed; with nothing selected the action does
        // nothing.
        Party toRemove = partyListView.getSelectionModel().getSelectedItem();

        if (toRemove != null) {
            storageProperty.get().remove(toRemove);
        }
    }

    @FXML
    void viewPartyAction(ActionEvent event) {

        // Opens a tab for the selected party, or leaves things as they are if its tab is already
        // open.
        partyController.add(partyListView.getSelectionModel().getSelectedItem());

    }
}
