package com.si.ahmedabadheritage;

/**
 * The drawer's Messages screen: AboutAhmedabadActivity's screen, header, drawer and home logo,
 * with one tab for each message fragment.
 */
public class MessagesActivity extends AboutAhmedabadActivity {

    @Override
    public void initialization() {
        super.initialization();
        tvHeaderTitle.setCustomText(R.string.messages_title, "webkit/arial.ttf");
        // Replaces the About tabs before the pager has made any of them; the order is the tab order.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CmMessageFragment(), "Chief\nMinister");
        adapter.addFragment(new MayorMessageFragment(), "Mayor");
        adapter.addFragment(new CommissionerMessageFragment(), "Municipal\nCommissioner");
        viewPager.setAdapter(adapter);
    }
}
