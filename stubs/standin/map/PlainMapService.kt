// Stand-in for the map SDK's service (the Google map module, which is not in the tree and whose SDK can't be
// had here). It is registered as the app's AbsGoogleMapService, so the map pages get a plain map: a view that
// shows where its camera stands (no tiles), moved where the page asks, with the markers put on it kept. It
// locates the phone from the system's location service (its last known fix), tells the page of it and moves
// there when the page's map config says so. Distances are computed on the sphere. It draws no shapes and
// runs no navigation (a no-op navigation model); its address search asks the system's geocoder.
package standin.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.map.AbsGoogleMapService
import com.calverex.smart.map.bean.LocationInfo
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingLatLonPoint
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.inter.IThingMapCircle
import com.calverex.smart.map.inter.IThingMapMarker
import com.calverex.smart.map.inter.IThingMapPolygon
import com.calverex.smart.map.inter.IThingMapPolyline
import com.calverex.smart.map.inter.MapInitConfig
import com.calverex.smart.map.inter.ThingMapCircleOptions
import com.calverex.smart.map.inter.ThingMapLocation
import com.calverex.smart.map.inter.ThingMapMarkerOptions
import com.calverex.smart.map.inter.ThingMapPolygonOptions
import com.calverex.smart.map.inter.ThingMapPolylineOptions
import com.calverex.smart.map.mvp.model.BaseMapSearchAddressModel
import com.calverex.smart.map.mvp.model.IMapModel
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel
import com.calverex.smart.map.mvp.model.INaviModel
import com.calverex.smart.map.mvp.model.NaviMapModel
import com.calverex.smart.map.mvp.presenter.BaseMapPresenter
import com.calverex.smart.map.mvp.presenter.IMapSearchAddressPresenter
import com.calverex.smart.map.mvp.view.IInfoWindowView
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@ThingService("com.calverex.smart.map.AbsGoogleMapService")
class PlainMapService : AbsGoogleMapService() {
    override fun getMapFragmentModel(context: Context, handler: SafeHandler): IMapModel<Fragment> =
        PlainMapModel(context, handler) { PlainMapFragment().also { f -> f.map = it } }

    override fun getMapViewModel(context: Context, handler: SafeHandler): IMapModel<View> =
        PlainMapModel(context, handler) { PlainMapFragment.label(context).also { v -> it.onCamera = { v.text = it } } }

    override fun getNaviMapModel(context: Context, handler: SafeHandler): INaviModel = NaviMapModel()

    override fun getMapSearchAddressModel(context: Context, handler: SafeHandler): IMapSearchAddressModel =
        PlainSearchModel(context, handler)

    override fun getMapBoxSearchAddressModel(context: Context, handler: SafeHandler): IMapSearchAddressModel =
        PlainSearchModel(context, handler)
}

/** The plain map's view: the camera's centre and zoom as text on a solid ground. */
class PlainMapFragment : Fragment() {
    var map: PlainMapModel<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = label(inflater.context)
        map?.onCamera = { view.text = it }
        map?.let { view.text = it.cameraText() }
        return view
    }

    companion object {
        fun label(context: Context) = TextView(context).apply {
            setBackgroundColor(Color.rgb(0xCF, 0xE8, 0xD0))
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        }
    }
}

class PlainMarker(val options: ThingMapMarkerOptions) : IThingMapMarker {
    private val id = UUID.randomUUID().toString()
    override fun getId(): String = id
}

class PlainMapModel<V>(private val context: Context, private val handler: SafeHandler, viewOf: (PlainMapModel<V>) -> Any) :
    IMapModel<V> {
    private var config = MapInitConfig.defaultMapInitConfig()
    var camera = ThingMapLocation()
        private set
    private var located: ThingMapLocation? = null
    private val markers = mutableListOf<IThingMapMarker>()
    var onCamera: ((String) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    private val view: V = viewOf(this) as V

    private fun post(what: Int, obj: Any?) {
        handler.sendMessage(Message.obtain(handler, what, Result(obj)))
    }

    fun cameraText() = "%.5f, %.5f (zoom %.0f)".format(camera.latitude, camera.longitude, camera.zoomLevel)

    override fun initMap(): Boolean = initMap(MapInitConfig.defaultMapInitConfig())

    override fun initMap(initConfig: MapInitConfig): Boolean {
        config = initConfig
        camera = ThingMapLocation(initConfig.initLocationLat, initConfig.initLocationLng, initConfig.zoomLevel)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        post(BaseMapPresenter.WHAT_MSG_MAP_READY, null)
        moveCamera(camera, false)
    }

    /**
     * The animated flag is ignored here. The camera jumps at once, and the change-finished message
     * is posted before this returns. With the Google Maps SDK, an animated camera move finishes
     * later, after the animation has run.
     */
    override fun moveCamera(location: ThingMapLocation, animated: Boolean) {
        camera = ThingMapLocation(location.latitude, location.longitude, location.zoomLevel)
        onCamera?.invoke(cameraText())
        post(BaseMapPresenter.WHAT_MSG_MAP_CAMERA_CHANGE_FINISHED, camera)
    }

    /** The phone's place: the system's freshest last known fix; nothing is told when it has none. */
    @SuppressLint("MissingPermission")
    override fun manualPositioning() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = manager.allProviders.mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time } ?: return
        val here = ThingMapLocation(fix.latitude, fix.longitude, camera.zoomLevel)
        located = here
        post(BaseMapPresenter.WHAT_MSG_MAP_LOCATE_FINISHED, here)
        if (config.isAutoLocate) moveCamera(here, config.autoLocatedMoveCameraAnimate)
    }

    override fun positioning() = manualPositioning()

    override fun locateCurrentPosition() {
        located?.let { moveCamera(it, true) }
    }

    override fun zoomTo(zoomLevel: Float) = zoomTo(zoomLevel, true)

    override fun zoomTo(zoomLevel: Float, showAnimation: Boolean) =
        moveCamera(ThingMapLocation(camera.latitude, camera.longitude, zoomLevel), showAnimation)

    override fun getMapView(): V = view

    override fun addMarker(markerOption: ThingMapMarkerOptions): IThingMapMarker = PlainMarker(markerOption).also { markers += it }

    override fun markers(): List<IThingMapMarker> = markers.toList()

    override fun getMarker(id: String?): IThingMapMarker? = markers.firstOrNull { it.id == id }

    override fun addMarkers(markerOptions: List<ThingMapMarkerOptions>): List<IThingMapMarker> = markerOptions.map { addMarker(it) }

    override fun clearMarkers() = markers.clear()

    override fun locationInfo() = LocationInfo().apply { lat = camera.latitude; lng = camera.longitude }

    override fun getCurrentPosition(): LocationInfo? = located?.let { LocationInfo().apply { lat = it.latitude; lng = it.longitude } }

    override fun isForeign() = true

    /** Great-circle distance in metres (mean earth radius). */
    override fun computeDistanceBetween(from: ThingLatLonPoint, to: ThingLatLonPoint): Double {
        val r = Math.toRadians(1.0)
        val h = sin((to.latitude - from.latitude) * r / 2).pow(2) +
            cos(from.latitude * r) * cos(to.latitude * r) * sin((to.longitude - from.longitude) * r / 2).pow(2)
        return 2 * 6371008.8 * asin(sqrt(h))
    }

    // The plain map has no projection, shapes, info windows or map types.
    override fun fromScreenLocation(point: Point): ThingLatLonPoint? = null
    override fun isLatLngVisibleInRegion(visibleArea: ThingMapLocation?) = false
    override fun drawCircle(circleOption: ThingMapCircleOptions?): IThingMapCircle? = null
    override fun drawPolygon(polygonOptions: ThingMapPolygonOptions?): IThingMapPolygon? = null
    override fun drawPolyline(polylineOptions: ThingMapPolylineOptions?): IThingMapPolyline? = null
    override fun setInfoWindowView(infoWindowView: IInfoWindowView?) {}
    override fun setMapType(mapType: Int) {}
    override fun showPlaceAddress(address: ThingLatLonAddress?) {}
    override fun searchAddress(key: String?) {}
    override fun setGeoFences(locationInfo: LocationInfo?) {}
    override fun onResume() {}
    override fun onSaveInstanceState(outState: Bundle?) {}
    override fun onStart() {}
    override fun onStop() {}
    override fun onPause() {}
    override fun onLowMemory() {}
    override fun onDestroyView() {}
    override fun onDestroy() {}
}

/** Address search over the system's geocoder; the history is the model's own. */
class PlainSearchModel(private val context: Context, handler: SafeHandler) : BaseMapSearchAddressModel(context, handler) {
    @Suppress("DEPRECATION")
    override fun search(keyword: String, lat: Double, lon: Double, city: String?, countryCode: String?) {
        val found = runCatching { Geocoder(context).getFromLocationName(keyword, 20) }.getOrNull().orEmpty()
        resultSuccess(IMapSearchAddressPresenter.MSG_WHAT_SEARCH_RESULT, found.map {
            ThingSearchAddressResult().apply {
                name = it.featureName ?: keyword
                address = it.getAddressLine(0)
                latitude = it.latitude
                longitude = it.longitude
            }
        })
    }

    override fun getPlaceDetail(address: ThingSearchAddressResult) {
        resultSuccess(IMapSearchAddressPresenter.MSG_WHAT_GET_SELECTED_PLACE_DETAIL_SUCCESS, address)
    }
}
