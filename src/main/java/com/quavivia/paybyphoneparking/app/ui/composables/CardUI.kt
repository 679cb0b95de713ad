/*
 * Draws the settings cards from CardAttrs. The ShowWithSwitch overloads and Show keep the switch
 * position in Compose state remembered against the card's attrs and hand it to the private
 * SwitchCard, which lays out the name, switch, description, link row and an optional chosen-option
 * row. The CreateAttrs functions build a CardItem tree ahead of drawing, and Show walks that tree
 * recursively, drawing children only while their parent's switch is on. show and AlertCard are
 * plain cards without a switch.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary

/**
 * The cards of the settings screens: a name and description with a switch, optionally with a
 * link row and with cards nested under it (shown while its switch is on).
 */
object CardUI {

    /** A card built ahead of showing it, with the cards nested under it. */
    class CardItem(
        val cardAttrs: CardAttrs,
        val onCardClick: (() -> Unit)?,
        val onSwitchChanged: (Boolean) -> Unit,
        val children: MutableList<CardItem> = mutableListOf()
    )

    @Composable
    fun ShowWithSwitch(
        cardAttrs: CardAttrs,
        onCardClick: () -> Unit = {},
        onCheckedChanged: (MutableState<Boolean>) -> Unit
    ) {
        // The state is keyed on cardAttrs, a data class, so an equal value keeps the user's toggle
        // across recompositions, while any changed field, such as a new checked from the caller,
        // resets the switch to cardAttrs.checked.
        val checked = remember(cardAttrs) { mutableStateOf(cardAttrs.checked) }
        // No option row is drawn here, and the callback gets the state object already set to the
        // new position, so the caller can read it or set it back.
        SwitchCard(cardAttrs, checked, onCardClick, null, null) { onCheckedChanged(checked) }
    }

    /** The card of a consent whose contact method can be chosen (the fourth row). */
    @Composable
    fun ShowWithSwitch(
        cardAttrs: CardAttrs,
        onFirstRowClick: () -> Unit,
        onFourthRowClick: () -> Unit,
        selectedChooseOption: MutableState<String>,
        onSwitchChanged: (MutableState<Boolean>) -> Unit
    ) {
        val checked = remember(cardAttrs) { mutableStateOf(cardAttrs.checked) }
        // The chosen option is shown only for a card that needs a contact method; otherwise takeIf
        // gives null and no fourth row is drawn, e.g. doesNeedContactMethod false with "Email"
        // selected draws no option row.
        SwitchCard(cardAttrs, checked, onFirstRowClick, selectedChooseOption.value.takeIf { cardAttrs.doesNeedContactMethod }, onFourthRowClick) {
            onSwitchChanged(checked)
        }
    }

    /**
     * A top-level item with no children yet; a null onCardClick becomes a no-op when Show draws
     * it.
     */
    fun ShowWithSwitchCreateAttrs(cardAttrs: CardAttrs, onCardClick: (() -> Unit)?, onSwitchChanged: (Boolean) -> Unit) =
        CardItem(cardAttrs, onCardClick, onSwitchChanged)

    /** Nests a card under [parent] and returns the parent. */
    fun ShowWithSwitchCreateAttrsWithExpandableChild(cardAttrs: CardAttrs, parent: CardItem, onSwitchChanged: (Boolean) -> Unit) =
        parent.also { it.children += CardItem(cardAttrs, null, onSwitchChanged) }

    /** Nests a card under [parent] and returns the parent. */
    fun ShowWithSwitchCreateAttrsExpandableChild(cardAttrs: CardAttrs, parent: CardItem, onCardClick: (() -> Unit)?, onSwitchChanged: (Boolean) -> Unit) =
        parent.also { it.children += CardItem(cardAttrs, onCardClick, onSwitchChanged) }

    /**
     * Each nesting level adds 16dp of start padding, so a grandchild sits 32dp in. Children are in
     * the composition only while checked.value is true; switching the parent off drops them along
     * with their remembered state, and they start again from their attrs' checked when shown
     * again.
     */
    @Composable
    fun Show(item: CardItem) {
        val checked = remember(item.cardAttrs) { mutableStateOf(item.cardAttrs.checked) }
        Column {
            // SwitchCard sets checked.value before calling back, so onSwitchChanged receives the
            // new position.
            SwitchCard(item.cardAttrs, checked, item.onCardClick ?: {}, null, null) { item.onSwitchChanged(checked.value) }
            if (checked.value) item.children.forEach { child -> Column(Modifier.padding(start = 16.dp)) { Show(child) } }
        }
    }

    @Composable
    private fun SwitchCard(
        cardAttrs: CardAttrs,
        checked: MutableState<Boolean>,
        onCardClick: () -> Unit,
        chosenOption: String?,
        onOptionClick: (() -> Unit)?,
        onChanged: () -> Unit
    ) {
        Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Column(Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        cardAttrs.name,
                        Modifier.weight(1f),
                        fontWeight = if (cardAttrs.shouldBoldName) FontWeight.Bold else FontWeight.Medium
                    )
                    // The state is written before onChanged so that callers reading it see the new
                    // position.
                    Switch(checked = checked.value, onCheckedChange = { checked.value = it; onChanged() })
                }
                if (cardAttrs.description.isNotEmpty()) Text(cardAttrs.description)
                // The link row, not the card, takes the tap, so a card without linkAttrs never
                // runs onCardClick.
                cardAttrs.linkAttrs?.let { link ->
                    Text(link.text, Modifier.clickable(onClick = onCardClick).padding(top = 8.dp), color = colorPrimary())
                }
                if (chosenOption != null && onOptionClick != null) {
                    Text(chosenOption, Modifier.clickable(onClick = onOptionClick).padding(top = 8.dp), color = colorPrimary())
                }
            }
        }
    }

    /** A tappable card: the attrs' icon (when set) and name; a tap runs [onClick]. */
    @Composable
    fun show(cardAttrs: CardAttrs, onClick: () -> Unit) {
        Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // 0, the Builder's default, means no icon, so painterResource is never called with
                // an unset id.
                if (cardAttrs.resourceId != 0) {
                    Icon(painterResource(cardAttrs.resourceId), contentDescription = null, Modifier.padding(end = 12.dp))
                }
                Text(cardAttrs.name, fontWeight = if (cardAttrs.shouldBoldName) FontWeight.Bold else FontWeight.Medium)
            }
        }
    }

    /** A card with a title, a message and one button that runs [onClick]. */
    @Composable
    fun AlertCard(modifier: Modifier = Modifier, title: String, message: String, buttonText: String, onClick: () -> Unit) {
        Card(modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text(title, fontWeight = FontWeight.Bold)
                Text(message, Modifier.padding(vertical = 8.dp))
                TextButton(onClick = onClick) { Text(buttonText, color = colorPrimary()) }
            }
        }
    }
}
