/*
 * Numbers each kind of list row with a fixed integer from 0 to 19, and the view models in these
 * files report their row kind through it.
 */
package Models

enum class CellType(val raw: Int) {
    none(0),
    leftRightCell(1),
    headerTitle(2),
    imageCell(3),
    actionCellMultipleOptions(4),
    actionCellSingle(5),
    actionCellWithProgress(6),
    navigationBarCell(7),
    progressbarCell(8),
    optionBar(9),
    settingsRow(10),
    singleButton(11),
    customize_switch(12),
    customize_slider(13),
    customize_options(14),
    customize_textfield(15),
    tombstoneCell(16),
    workButtons(17),
    singleLabel(18),
    progressCellTappable(19)
}
