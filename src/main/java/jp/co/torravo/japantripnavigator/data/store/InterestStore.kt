/*
 * Holds the interest list in memory; setInterests takes a list only while the stored one is empty,
 * so later calls are ignored. withoutInterest returns a new list without any entry whose id equals
 * the given one's.
 */
package jp.co.torravo.japantripnavigator.data.store

import jp.co.torravo.japantripnavigator.data.model.Interest

object InterestStore {

    private var interests: List<Interest> = listOf()

    fun setInterests(interests: List<Interest>) {

        // すでにセット済みなら返す
        if (this.interests.isNotEmpty()) {
            return
        }

        this.interests = interests
    }

    fun getInterests(): List<Interest> = this.interests

    fun withoutInterest(interest: Interest): List<Interest> {

        val list = ArrayList<Interest>()

        interests.forEach { interestItem ->
            if (interestItem.id != interest.id) {
                list.add(interestItem)
            }
        }

        return list
    }
}
