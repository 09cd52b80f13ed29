package di

import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.FeaturedPageApi
import com.lordemex.dashi.data.api.HomeApi
import com.lordemex.dashi.data.api.InboxApi
import com.lordemex.dashi.data.api.UserInterestApi
import com.lordemex.ramen.brands.AllBrandsFlux
import com.lordemex.ramen.brands.TopBrandsFlux
import com.lordemex.ramen.category.CategoryRepository
import com.lordemex.ramen.chat.ChatNavigator
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.freereward.FreeRewardFlux
import com.lordemex.ramen.heart.HeartViewModel
import com.lordemex.ramen.goal.GoalStartActivity
import com.lordemex.ramen.goal.GoalTracking
import com.lordemex.ramen.home.HomeFlux
import com.lordemex.ramen.home.HomeNavigator
import com.lordemex.ramen.home.TimelineFlux
import com.lordemex.ramen.home.multipricedrop.MultiPriceDropStore
import com.lordemex.ramen.home.pricedropnudge.PriceDropNudgeStore
import com.lordemex.ramen.interest.InterestViewModel
import com.lordemex.ramen.mylike.MyLikeActionStore
import com.lordemex.ramen.mylike.MyLikeFluxProvider
import com.lordemex.ramen.mylike.MyLikeStore
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.search.SearchCriteriaResolver
import cart.CartPreferences
import repository.LikeRepository
import service.LikeService
import ie.ScopeHelper
import te.HomeContentContainer
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import te.GoalCompletionViewModel
import kf.ConfigService

/**
 * Home's objects: its APIs and the stores HomeActivity and its screens share. The stores live until
 * [unload], which HomeActivity calls once it has disposed them; the next Home gets new ones.
 */
object HomeModule {
    val module = module {
        single { get<ApiClient>().create(HomeApi::class.java) }
        single { get<ApiClient>().create(InboxApi::class.java) }
        single { get<ApiClient>().create(FeaturedPageApi::class.java) }
        single { ExperimentService(get()) }
        single { HomeFlux(get(), get(), get(), get()) }
        single { TimelineFlux(get()) }
        single { SearchCriteriaResolver() }
        single { CartPreferences(get()) }
        single { LikeService() }
        single { LikeRepository() }
        single { HomeNavigator() }
        factory { CategoryRepository(get(), get()) }
        single { ChatNavigator() }
        single<ConfigService> {
            object : ConfigService {
                override fun goalIntent(context: android.content.Context, userId: String) =
                    GoalStartActivity.createIntent(context, GoalTracking.Source.GoalHeaderIcon)
                override fun createProfileIntent(context: android.content.Context, userId: String) =
                    ReactActivity.createSceneIntent(context, "Profile", android.os.Bundle().apply { putString("user_id", userId) })
            }
        }
        factory { HeartViewModel(get(), get(), get(), get()) }
        factory { GoalCompletionViewModel() }
        factory { FreeRewardFlux(get(), get()) }
        scope<ScopeHelper> { scoped { HomeContentContainer(get()) } }
        factory { MyLikeActionStore().let { MyLikeFluxProvider(MyLikeStore(get(), get(), it), it) } }
        factory { InterestViewModel(get<ApiClient>().create(UserInterestApi::class.java)) }
        factory { TopBrandsFlux(get()) }
        factory { MultiPriceDropStore(get()) }
        factory { PriceDropNudgeStore(get()) }
        factory { AllBrandsFlux(get()) }
        factory { com.lordemex.ramen.home.flux.TrendingFlux(get()) }
        single { com.lordemex.ramen.home.HomeViewModelProvider(get(), get(), get()) }
    }

    fun unload() {
        unloadKoinModules(module)
        loadKoinModules(module)
    }
}
