package jp.co.torravo.japantripnavigator.data.store

import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.User

/**
 * The maps are handed out as they are, not copied, so callers see later changes. Counts are stored as
 * given, with no range check.
 */
class DataStore {
    var planItems = HashMap<String, PlanItem>()
    var savedPlanItems = HashMap<String, PlanItem>()
    var spotItems = HashMap<String, SpotItem>()
    var user: User? = null
    var spotCount: Int = 0
    var routeCount: Int = 0
    var planCount: Int = 0
    var myPlanTotal: Int = 0
}
