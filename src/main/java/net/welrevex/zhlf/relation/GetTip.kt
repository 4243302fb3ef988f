package net.welrevex.zhlf.relation

import app.disability.rule.TipText
import com.google.gson.Gson
import net.welrevex.zhlf.model.daobean.SerCode

/** The tip text of a service code for a page (need, service, supervision, analysis), as the program builds it (TipText). */
object GetTip {
    enum class Tip { REQTIP, SERTIP, OVERSEERTIP, ANALYSETIP }

    @JvmStatic
    fun getTip(c: SerCode, tip: Tip): String {
        val gson = Gson()
        return TipText.buildTip(
            gson.fromJson(gson.toJson(c), com.welrevex.mvi.dao.bean.SerCode::class.java),
            com.welrevex.mvi.relation.GetTip.Tip.valueOf(tip.name)
        )
    }
}
