package jp.co.torravo.japantripnavigator.data.store

import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.User

/**
 * Getters return the backing maps, not copies, so callers see later changes. Counts are stored as
 * given, with no range check.
 */
class DataStore {
    private var planItems = HashMap<String, PlanItem>()
    private var savedPlanItems = HashMap<String, PlanItem>()
    private var spotItems = HashMap<String, SpotItem>()
    private var user: User? = null
    private var planCount: Int = 0
    private var routeCount: Int = 0
    private var spotCount: Int = 0

    fun getPlanItems(): Map<String, PlanItem> {
        return planItems
    }

    fun getSavedPlanItems(): Map<String, PlanItem> {
        return savedPlanItems
    }

    fun getSpotItems(): Map<String, SpotItem> {
        return spotItems
    }

    fun setUser(user: User?) {
        this.user = user
    }

    fun getUser(): User? = user

    fun setRouteCount(routeCount: Int) {
        this.routeCount = routeCount
    }

    fun getRouteCount(): Int = routeCount

    fun setSpotCount(spotCount: Int) {
        this.spotCount = spotCount
    }

    fun getSpotCount(): Int = spotCount

    fun setPlanCount(inputPlanCount: Int) {
        this.planCount = inputPlanCount
    }

    fun getPlanCount(): Int = planCount
}
