package viewmodel;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalnenia.lovelink.bean.home.HealthEvaluationItemBean;
import com.zalnenia.lovelink.bean.home.HealthItemBean;
import com.zalnenia.lovelink.bean.home.HomeIRCaseItemBean;
import com.zalnenia.lovelink.bean.home.HomeIRListItemBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import java.util.List;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.http.model.HttpResult;
import app.net.callback.HealthEvaluationListCallback;
import app.net.callback.HealthItemListCallback;
import app.net.callback.HomeIrCaseListCallback;
import app.net.callback.HomeIrListCallback;

/**
 * Data of the home page's health and insurance sections, shared by every HomeFragment. Each loader
 * asks the backend and sets its LiveData on the main thread, where the callbacks arrive: the list
 * on success, null when the request fails or the server answers a non-zero code.
 */
public class HomeViewModel extends ViewModel {

    private static final String CASE_LIST_URL = "https://api.service.example/mobile-api/mobile/index/getCaseList";

    private static HomeViewModel instance;

    /** Health information, the second half of the health block. */
    public final MutableLiveData<List<HealthItemBean>> healthInfoData = new MutableLiveData<>();
    /** Health evaluations, the first half of the health block. */
    public final MutableLiveData<List<HealthEvaluationItemBean>> healthEvaluationData = new MutableLiveData<>();
    /** Insurance cases (big tabs), each with its small cases. */
    public final MutableLiveData<List<HomeIRCaseItemBean>> insureBigCaseData = new MutableLiveData<>();
    /** Recommended products of the chosen category. */
    public final MutableLiveData<List<HomeIRListItemBean>> insureListData = new MutableLiveData<>();

    /**
     * Synchronized so concurrent first calls still create one instance. It is made outside any
     * ViewModelProvider, so no owner's lifecycle clears it.
     */
    public static synchronized HomeViewModel getInstance() {
        if (instance == null) {
            instance = new HomeViewModel();
        }
        return instance;
    }

    /** Products of the category named by the layout URL's "cate" parameter. */
    public void loadInsureList(String url) {
        // Example: "…?cate=3" loads category "3"; a URL without "cate" passes null.
        loadProducts(Uri.parse(url).getQueryParameter("cate"));
    }

    /** Products of one small case: its id is the product category. */
    public void loadInsureSmallCases(String caseItemId) {
        // Both product loaders write insureListData, so whichever answer arrives last is what the
        // page shows.
        loadProducts(caseItemId);
    }

    public void loadInsureBigCases() {
        ApiProvider.getService(LoginApi.class).getHomeIrCaseList(CASE_LIST_URL, new HomeIrCaseListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HomeIRCaseItemBean>>> response) {
                // A non-zero code sets null, as a failure does, so observers see one value for
                // both. setValue must run on the main thread, where these callbacks arrive.
                insureBigCaseData.setValue(response.get().code == 0 ? response.get().data : null);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HomeIRCaseItemBean>>> response) {
                insureBigCaseData.setValue(null);
            }
        });
    }

    /** Loads both halves of the health block: the evaluations and the health information. */
    public void loadHealthEvaluation() {
        // The two requests run independently. Either half can arrive first or fail alone, so each
        // LiveData is set on its own.
        LoginApi api = ApiProvider.getService(LoginApi.class);
        api.getHealthEvaluationList(new HealthEvaluationListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HealthEvaluationItemBean>>> response) {
                healthEvaluationData.setValue(response.get().code == 0 ? response.get().data : null);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HealthEvaluationItemBean>>> response) {
                healthEvaluationData.setValue(null);
            }
        });
        api.getHealthInfoList(new HealthItemListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HealthItemBean>>> response) {
                healthInfoData.setValue(response.get().code == 0 ? response.get().data : null);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HealthItemBean>>> response) {
                healthInfoData.setValue(null);
            }
        });
    }

    private void loadProducts(String cateType) {
        ApiProvider.getService(LoginApi.class).getHomeProducts(cateType, new HomeIrListCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<List<HomeIRListItemBean>>> response) {
                insureListData.setValue(response.get().code == 0 ? response.get().data : null);
            }

            @Override
            public void onError(HttpResult<LzyResponse<List<HomeIRListItemBean>>> response) {
                insureListData.setValue(null);
            }
        });
    }
}
