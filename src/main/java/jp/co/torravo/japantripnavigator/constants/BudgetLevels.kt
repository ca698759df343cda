/*
 * Lists the budget filter choices, each with a request parameter and a label resource. ALL sends
 * an empty parameter, and the other levels use "0" to "4" in rising price order.
 */
package jp.co.torravo.japantripnavigator.constants

import androidx.annotation.StringRes
import jp.co.torravo.japantripnavigator.R

enum class BudgetLevels(val param: String, @StringRes val typeRes: Int) {
    ALL("", R.string.text_static_budget_level_all),
    LESS_1000("0", R.string.text_budget_level_ls_1000),
    FROM_1000_TO_3000("1", R.string.text_budget_level_ge_1000_le_3000),
    FROM_3000_TO_5000("2", R.string.text_budget_level_ge_3000_le_5000),
    FROM_5000_TO_10000("3", R.string.text_budget_level_ge_5000_le_10000),
    OVER_10000("4", R.string.text_budget_level_gt_10000),
}
