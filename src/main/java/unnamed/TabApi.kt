/*
 * Requests the main tab list at a fixed path through NetManager and hands it the response
 * callback. The tests serve their JSON at this same path.
 */
package unnamed

import com.obraren.business.net.HttpRequest
import com.obraren.business.net.NetManager
import com.obraren.main.tab.bean.MainTabBean
import com.obraren.tool.network.response.IResponse

object TabApi {
    const val MODULE_TAB_PATH = "/api/main/module/tabs"

    fun requestModuleTab(response: IResponse<ArrayList<MainTabBean>>) {
        NetManager.instance.request(
            HttpRequest.Builder<ArrayList<MainTabBean>>().withUrl(MODULE_TAB_PATH).withResponse(response).build()
        )
    }
}
