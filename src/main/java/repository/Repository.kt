package repository

import net.welrevex.zhlf.model.bean.GetData
import network.ApiClient

/** Sends an action and its fields to the server. */
class Repository {
    suspend fun fetchData(args: Map<String, String>): GetData = ApiClient.api.fetchData(args)
}
