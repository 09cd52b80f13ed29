/*
 * Shows carrier offers for a package and reports the chosen carrier or shipping class to the host
 * activity. onViewCreated wires a ShippingCarrierOptionController into the RecyclerView, then
 * loads MasterData off the main thread. It keeps the shipping classes whose weight range holds the
 * package weight, sorts them by fee, and hands them to the controller as display models. The kept
 * list is stored in classes, so a tapped class id can be mapped back to its ShippingClass. When
 * order status data was passed, the cheapest fee also feeds a price breakdown.
 */
package com.lordemex.ramen.sell.dynamicshipping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ShippingCarrierID
import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingHandlingType
import com.lordemex.ramen.data.api.proto.ShippingPackageDimension
import com.lordemex.ramen.data.api.proto.ShippingPackageWeight
import com.lordemex.ramen.react.OrderStatusShippingData
import com.lordemex.ramen.service.masterdata.MasterData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

/** The carriers' offers for the package: the master data's shipping classes whose weight range holds its weight, cheapest first. */
class CarrierOptionsFragment : Fragment() {
    interface Listener {
        fun onCarrierSelected(shippingCarrierID: ShippingCarrierID, handlingType: ShippingHandlingType)
        fun onShippingClassSelected(selectedShippingClass: ShippingClass)
    }

    /**
     * This is a getter, so the activity is looked up at each callback rather than captured once.
     */
    private val listener get() = activity as Listener
    /**
     * Empty until the master data loads, so a class tap before then matches nothing and is
     * ignored.
     */
    private var classes: List<ShippingClass> = emptyList()
    private var loading: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_carrier_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val orderStatus = args.getSerializable(ORDER_STATUS) as? OrderStatusShippingData
        // The boolean tells the controller whether order status data came with the arguments.
        // Carrier taps without an id are dropped, and a missing handling type becomes STANDARD.
        // Class taps are resolved by id against classes.
        val controller = ShippingCarrierOptionController(KoinJavaComponent.get(FirebaseRemoteConfig::class.java), orderStatus != null,
            { id, handling -> if (id != null) listener.onCarrierSelected(id, handling ?: ShippingHandlingType.STANDARD) },
            { _, classId -> classes.firstOrNull { it.id == classId }?.let { listener.onShippingClassSelected(it) } })
        view.findViewById<RecyclerView>(R.id.carrier_options).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
        // A missing weight counts as 0 ounces, which matches only classes whose range includes 0.
        val ounces = (args.getSerializable(WEIGHT) as? ShippingPackageWeight)?.weight ?: 0
        // MasterData is fetched from Koin on the io scheduler, the result is handled on the main
        // thread, and failures go to ErrorReporter.
        loading = Single.fromCallable { KoinJavaComponent.get<MasterData>(MasterData::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ masterData ->
                classes = masterData.shippingClass.filter { ounces in it.weightRange.minOunces..it.weightRange.maxOunces }.sortedBy { it.fee }
                // Both range ends are inclusive: 12 oz keeps 9..16 and 12..32 but drops 0..8.
                // sortedBy keeps the master data order between equal fees. Each row's name prefers
                // the master data carrier's display name and falls back to the class's own name.
                controller.setCarrierDisplayModels(classes.map {
                    ShippingCarrierDisplayModel(it, masterData.getCarrier(it.shippingCarrierID)?.displayName ?: it.carrierDisplayName)
                })
                // The list is sorted, so its first class has the lowest fee. No breakdown is set
                // when nothing matched or no order status was passed.
                classes.firstOrNull()?.let { cheapest -> orderStatus?.let { controller.setPriceBreakdownDisplayModel(PriceBreakdownDisplayModel(it.itemPrice, cheapest.fee)) } }
            }, ErrorReporter::onError)
    }

    override fun onDestroyView() {
        // Stops a pending load from reaching the controller of a destroyed view.
        loading?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val WEIGHT = "shipping_package_weight"
        private const val ORDER_STATUS = "order_status_shipping_data"

        /**
         * A null weight or order status is stored as null. onViewCreated then treats the weight as
         * 0 ounces and sets no price breakdown.
         */
        fun newInstance(shippingDataId: String?, shippingDataName: String, shippingDataDescription: String, shippingDataCategoryId: Int,
                        shippingDataBrandId: Int, shippingDataTitle: String, shippingPackageWeight: ShippingPackageWeight?,
                        shippingPackageDimension: ShippingPackageDimension?, orderStatusShippingData: OrderStatusShippingData?) =
            CarrierOptionsFragment().apply {
                arguments = Bundle().apply {
                    putString("shipping_data_id", shippingDataId); putString("shipping_data_name", shippingDataName)
                    putString("shipping_data_description", shippingDataDescription); putInt("shipping_data_category_id", shippingDataCategoryId)
                    putInt("shipping_data_brand_id", shippingDataBrandId); putString("shipping_data_title", shippingDataTitle)
                    putSerializable(WEIGHT, shippingPackageWeight); putSerializable("shipping_package_dimension", shippingPackageDimension)
                    putSerializable(ORDER_STATUS, orderStatusShippingData)
                }
            }
    }
}
