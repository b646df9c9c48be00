/*
 * A table cell that shows a character's ten attribute values as a grid of text fields loaded from
 * FXML. Each field is bound to one numeric property from the row's map. The two key handlers
 * filter typed characters for decimal and whole-number input.
 */
package com.telvovio.gurps.gmcontrol.view.column;

import com.telvovio.fx.bean.BindingUtils;
import com.telvovio.fx.fxml.FxmlUtils;
import com.telvovio.gurps.gmcontrol.model.PlayerCharacterModel;

import java.util.Map;

import javafx.beans.property.Property;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.TableCell;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;

public class AttributesTableCell extends TableCell<PlayerCharacterModel, Map<String, Property<Number>>> {

    @Override
    protected void updateItem(Map<String, Property<Number>> item, boolean empty) {
        super.updateItem(item, empty);

        // An empty row, a null map or a map with no entries removes the graphic. Any other update
        // loads a fresh pane from FXML.
        if (item != null && !item.isEmpty() && !empty) {
            Pane node = FxmlUtils.load(this.getClass(), "/com/telvovio/gurps/gmcontrol/view/column/AttributesCell.fxml");
            // Each field is found by its fx:id and paired with the map entry under a fixed key, so
            // FXML ids and map keys must match these names.
            BindingUtils.bindTextFieldToNumberProperty((TextField) node.lookup("#st"), item.get("strength"));
            BindingUtils.bindTextFieldToNumberProperty((TextField) node.lookup("#iq"), item.get("intelligence"));
            BindingUtils.bindTextFieldToNumberProperty((TextField) node.lookup("#dx"), item.get("dexterity"));
            BindingUtils.bindTextFieldToNumberProperty((TextField) node.lookup("#ht"), item.get("health"));
            BindingUtils.bindTextFieldToNumberProperty((TextField) node.lookup("#hp"), item.get("hitPoints"));
            BindingUtils.bindTextFieldToNumberProperty((TextField) node.lookup("#will"), item.get("will"));
            BindingUtils.bindTextFieldToNumberProperty((TextField) node.lookup("#per"), item.get("perception"));
            BindingUtils.bindTextFieldToNumberProperty((TextField) node.lookup("#fp"), item.get("fatiguePoints"));
            BindingUtils.bindTextFieldToNumberProperty((TextField) node.lookup("#speed"), item.get("speed"));
            BindingUtils.bindTextFieldToNumberProperty((TextField) node.lookup("#move"), item.get("move"));
            setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
            setGraphic(node);
        } else {
            setGraphic(null);
        }
    }

    /**
     * Consumes any typed character that is not a digit or a dot, so "a" is dropped and "7" or "."
     * reaches the field. An empty character string passes, because every string contains the empty
     * string.
     */
    protected void keyPressedOnFloatField(KeyEvent keyEvent) {
        if (!(".0123456789".contains(keyEvent.getCharacter()))) {
            System.out.println("consumed(" + keyEvent.getCharacter() + ")");
            keyEvent.consume();
        }
    }

    /**
     * The same filter without the dot, so only the digits 0 to 9 get through and a value such as
     * 1.5 cannot be typed.
     */
    public void keyPressedOnIntegerField(KeyEvent keyEvent) {
        if (!("0123456789".contains(keyEvent.getCharacter()))) {
            System.out.println("consumed(" + keyEvent.getCharacter() + ")");
            keyEvent.consume();
        }
    }
}
