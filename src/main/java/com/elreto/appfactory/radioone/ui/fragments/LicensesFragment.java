package com.elreto.appfactory.radioone.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.elreto.appfactory.radioone.R;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.NoticesHtmlBuilder;
import de.psdev.licensesdialog.NoticesXmlParser;
import de.psdev.licensesdialog.model.Notices;

import java.io.InputStream;

/**
 * Shows library notices as HTML in a WebView. Create it through newInstance, because onCreate
 * needs the arguments Bundle and throws without it.
 */
public class LicensesFragment extends Fragment {

    private static final String STATE_TITLE_TEXT = "title_text";

    private static final String STATE_LICENSES_TEXT = "licenses_text";

    private static final String STATE_CLOSE_TEXT = "close_text";

    private static final String ARGUMENT_NOTICES_XML_ID = "ARGUMENT_NOTICES_XML_ID";

    private static final String ARGUMENT_NOTICES = "ARGUMENT_NOTICES";

    private static final String ARGUMENT_FULL_LICENSE_TEXT = "ARGUMENT_FULL_LICENSE_TEXT";

    private static final String ARGUMENT_INCLUDE_OWN_LICENSE = "ARGUMENT_INCLUDE_OWN_LICENSE";

    private String mTitleText;

    private String mLicensesText;

    private String mCloseButtonText;


    /**
     * Create a new licenses fragment with a custom notices.xml, without the full license text
     *
     * @param noticesRawResourceId the resource id for a custom notices.xml file
     * @param includeOwnLicense    If {@code true}, a notice for the library itself will be
     *                             shown.
     * @return a new instance of LicensesFragment
     */
    public static LicensesFragment newInstance(int noticesRawResourceId,
                                                         boolean includeOwnLicense) {
        // Short form that never shows the full license text.
        return newInstance(noticesRawResourceId, false, includeOwnLicense);
    }

    /**
     * Create a new licenses fragment with a custom notices.xml
     *
     * @param noticesRawResourceId the resource id for a custom notices.xml file
     * @param fullLicenseText      If {@code true}, the full text of the license will be
     *                             displayed.
     * @param includeOwnLicense    If {@code true}, a notice for the library itself will be
     *                             shown.
     * @return a new instance of LicensesFragment
     */
    public static LicensesFragment newInstance(int noticesRawResourceId,
                                                         boolean fullLicenseText,
                                                         boolean includeOwnLicense) {
        // Stores only the raw resource id here. The XML is read and parsed in onCreate.
        final LicensesFragment licensesFragment = new LicensesFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_NOTICES_XML_ID, noticesRawResourceId);
        bundle.putBoolean(ARGUMENT_FULL_LICENSE_TEXT, fullLicenseText);
        bundle.putBoolean(ARGUMENT_INCLUDE_OWN_LICENSE, includeOwnLicense);
        licensesFragment.setArguments(bundle);
        return licensesFragment;
    }

    /**
     * Create a new licenses fragment
     *
     * @param notices    the notices to display
     * @param fullLicenseText      if the full license text should be displayed
     * @param includeOwnLicense    if {@code true}, a notice for the library itself will be shown
     * @return a new instance of LicensesFragment
     */
    public static LicensesFragment newInstance(final Notices notices,
                                                         boolean fullLicenseText,
                                                         boolean includeOwnLicense) {

        final LicensesFragment licensesFragment = new LicensesFragment();
        final Bundle bundle = new Bundle();
        // The Notices object travels as a Parcelable, so it survives the fragment being re-created
        // from its arguments.
        bundle.putParcelable(ARGUMENT_NOTICES, notices);
        bundle.putBoolean(ARGUMENT_FULL_LICENSE_TEXT, fullLicenseText);
        bundle.putBoolean(ARGUMENT_INCLUDE_OWN_LICENSE, includeOwnLicense);
        licensesFragment.setArguments(bundle);
        return licensesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Resources res = getResources();
        try {
            // On re-creation the saved strings are reused and the notices are not parsed again.
            if (savedInstanceState != null) {
                mTitleText = savedInstanceState.getString(STATE_TITLE_TEXT);
                mLicensesText = savedInstanceState.getString(STATE_LICENSES_TEXT);
                mCloseButtonText = savedInstanceState.getString(STATE_CLOSE_TEXT);
            } else {
                mTitleText = res.getString(R.string.notices_title);
                mCloseButtonText = res.getString(R.string.notices_close);

                final Bundle args = getArguments();
                if (args == null) {
                    throw new IllegalStateException("Missing arguments");
                }

                Notices notices;
                // When both keys are present, the XML resource id wins over the Parcelable
                // notices.
                if (args.containsKey(ARGUMENT_NOTICES_XML_ID)) {

                    final InputStream noticesInputStream = res.openRawResource
                            (getNoticesXmlResourceId());
                    notices = NoticesXmlParser.parse(noticesInputStream);

                } else if (args.containsKey(ARGUMENT_NOTICES)) {

                    notices = args.getParcelable(ARGUMENT_NOTICES);

                } else {
                    throw new IllegalStateException("Missing ARGUMENT_NOTICES_XML_ID / " +
                            "ARGUMENT_NOTICES");
                }

                // Adds the library's own notice to the list before the HTML is built, so it
                // appears in the output.
                if (args.getBoolean(ARGUMENT_INCLUDE_OWN_LICENSE, false)) {
                    notices.getNotices().add(LicensesDialog.LICENSES_DIALOG_NOTICE);
                }

                final boolean showFullLicenseText =
                        args.getBoolean(ARGUMENT_FULL_LICENSE_TEXT, false);
                mLicensesText = NoticesHtmlBuilder.create(getActivity())
                        .setNotices(notices)
                        .setShowFullLicenseText(showFullLicenseText)
                        .build();
            }
        } catch (final Exception e) {
            // Any failure becomes an IllegalStateException, including missing arguments, a bad
            // resource id or a parse error. This aborts fragment creation.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds a new WebView on every view creation. It loads the HTML from onCreate with no
        // base URL.
        WebView w = new WebView(getActivity());
        w.loadDataWithBaseURL(null, mLicensesText, "text/html", "utf-8", null);
        return w;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so onCreate can restore the texts without reading the arguments again.
        outState.putString(STATE_TITLE_TEXT, mTitleText);
        outState.putString(STATE_LICENSES_TEXT, mLicensesText);
        outState.putString(STATE_CLOSE_TEXT, mCloseButtonText);
    }


    // Falls back to R.raw.notices when no resource id was passed in the arguments.
    private int getNoticesXmlResourceId() {
        int noticesResourceId = R.raw.notices;
        final Bundle args = getArguments();
        if (args != null && args.containsKey(ARGUMENT_NOTICES_XML_ID)) {
            noticesResourceId = args.getInt(ARGUMENT_NOTICES_XML_ID);
            final Resources res = getResources();
            // Rejects ids whose type is not raw, for example a string or a layout. An id that does
            // not exist at all already throws inside getResourceTypeName.
            if (!"raw".equalsIgnoreCase(res.getResourceTypeName(noticesResourceId))) {
                throw new IllegalStateException("not a raw resource");
            }
        }
        return noticesResourceId;
    }
}
