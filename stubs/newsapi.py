#!/usr/bin/env python3
"""Stand-in for the news server that the app calls (www.newsapi.example, its web service and
audio files, and update.newsapi.example), as ../shared/newsapi.md describes it. It loads its seed
data from newsapi.json beside it, keeps what is written in memory and computes every answer
from that state. The app reaches it as an HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort).

Usage: python3 stubs/newsapi.py [port]   (0, the default, takes a free port; the port is printed)
"""
import datetime
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'newsapi.json'), encoding='utf-8') as f:
    DATA = json.load(f)
ARTICLES = {a['ContentID']: a for a in DATA['articles']}
AGREES = {int(k): set(v) for k, v in DATA['agrees'].items()}
STATUSES = []


def now():
    return datetime.datetime.now().strftime('%Y-%m-%d %H:%M:%S')


def article(form, key='contentID'):
    try:
        return ARTICLES.get(int(form.get(key, '')))
    except ValueError:
        return None


def item(a):
    return {k: a[k] for k in ('ContentID', 'Title', 'LastUpdateTime', 'LangsCate')}


def newest(rows, key, form):
    """The rows with beginTime < row[key] < endTime (when given), newest first, at most count."""
    rows = [r for r in rows if form.get('beginTime', '') < r[key] < form.get('endTime', '9999')]
    rows.sort(key=lambda r: r[key], reverse=True)
    return rows[:int(form.get('count', len(rows)))]


def by_time(form, keep=lambda a: True):
    return [item(a) for a in newest([a for a in ARTICLES.values() if keep(a)], 'LastUpdateTime', form)]


def topic_articles(topic):
    return [{'ContentID': t['ContentID'], 'Title': ARTICLES[t['ContentID']]['Title'], 'DateAdded': t['DateAdded']}
            for t in topic['Articles']]


def get_content(form):
    a = article(form)
    if a is None:
        return []
    content = {k: a[k] for k in ('ContentID', 'Title', 'Content', 'Tags', 'PostType', 'LangsCate', 'LastUpdateTime')}
    content['LangsParentCate'] = a['LangsCate'] // 10 * 10
    content['MediaUrl'] = 'http://www.newsapi.example/audio/%d.mp3' % a['ContentID'] if 'AudioSize' in a else ''
    return [content]


def hot_list(form):
    rows = sorted(ARTICLES.values(), key=lambda a: (len(AGREES.get(a['ContentID'], ())), a['LastUpdateTime']), reverse=True)
    return [item(a) for a in rows[:int(form['count'])]]


def all_topics(form):
    return [dict({k: v for k, v in t.items() if k != 'Articles'}, ArticleCount=len(t['Articles'])) for t in DATA['topics']]


def add_review(form):
    a = article(form)
    if a is None or not form.get('comment'):
        return False
    DATA['reviews'].append({'ContentID': a['ContentID'], 'Username': form.get('userName', ''),
                            'Comments': form['comment'], 'DateAdded': now()})
    return True


def add_ing(form):
    STATUSES.append({'UserID': form.get('userID'), 'Comments': form.get('comment', ''), 'DateAdded': now()})
    return True


def agree_num(form):
    a = article(form)
    return len(AGREES.get(a['ContentID'], ())) if a else 0


def add_agree(form):
    a = article(form, 'linkID')
    users = AGREES.setdefault(a['ContentID'], set()) if a else None
    if users is None or form.get('userID') in users:
        return False
    users.add(form.get('userID'))
    return True


def user_collections(form):
    rows = [c for c in DATA['collections'] if c['UserID'] == form.get('userID')]
    rows.sort(key=lambda c: (c['DateAdded'], c['CollectionID']), reverse=True)
    return [{k: c[k] for k in ('CollectionID', 'ContentID', 'DateAdded', 'Title')} for c in rows[:int(form['count'])]]


def add_collection(form):
    a = article(form)
    if a is None or any(c['ContentID'] == a['ContentID'] and c['UserID'] == form.get('userID') for c in DATA['collections']):
        return False
    DATA['collections'].append({'CollectionID': max([c['CollectionID'] for c in DATA['collections']], default=0) + 1,
                                'ContentID': a['ContentID'], 'DateAdded': now(), 'Title': a['Title'], 'UserID': form.get('userID')})
    return True


def delete_collection(form):
    mine = [c for c in DATA['collections']
            if str(c['CollectionID']) == form.get('collectionID') and c['UserID'] == form.get('userID')]
    for c in mine:
        DATA['collections'].remove(c)
    return bool(mine)


def parent(form):
    return lambda a: a['LangsCate'] // 10 * 10 == int(form['cateID']) != a['LangsCate']


def topic_news(form):
    topics = [t for t in DATA['topics'] if str(t['TopicID']) == form.get('topicID')]
    return newest(topic_articles(topics[0]), 'DateAdded', form) if topics else []


CALLS = {
    'GetHeadNews': lambda form: DATA['headNews'][:int(form['count'])],
    'GetHotListWithColumns': hot_list,
    'GetListByTime': by_time,
    'GetListByChildCateWithTime': lambda form: by_time(form, lambda a: a['LangsCate'] == int(form['cateID'])),
    'GetListByParentCateWithTime': lambda form: by_time(form, parent(form)),
    'GetListByTopicWithTime': topic_news,
    'GetAllTopic': all_topics,
    'GetContent': get_content,
    'GetAgreeNum': agree_num,
    'GetReviewList': lambda form: [{k: r[k] for k in ('Username', 'Comments', 'DateAdded')} for r in
                                   newest([r for r in reversed(DATA['reviews']) if str(r['ContentID']) == form.get('contentID')],
                                          'DateAdded', form)],
    'AddReview': add_review,
    'AddIng': add_ing,
    'AddLinkAgree': add_agree,
    'AddCollection': add_collection,
    'GetCollectioListByUserID': user_collections,
    'DeleteCollection': delete_collection,
}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, kind='text/plain; charset=utf-8'):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        name = urlsplit(self.path).path
        a = ARTICLES.get(int(name[7:-4])) if name.startswith('/audio/') and name.endswith('.mp3') and name[7:-4].isdigit() else None
        if a is None or 'AudioSize' not in a:
            self.send(404, b'')
        else:
            self.send(200, bytes(i % 251 for i in range(a['AudioSize'])), 'audio/mpeg')

    def do_POST(self):
        url = urlsplit(self.path)
        host = url.hostname or self.headers.get('Host', '')
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        call = CALLS.get(url.path.rsplit('/', 1)[-1])
        if host.startswith('update.'):
            answer = json.dumps(DATA['update']) if form.get('action') == 'update' else ''
        elif call is None:
            return self.send(404, b'')
        else:
            answer = call(form)
            answer = str(answer) if isinstance(answer, (bool, int)) else json.dumps(answer, ensure_ascii=False)
        self.send(200, answer.encode('utf-8'))


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    server.daemon_threads = True
    print(server.server_address[1], flush=True)
    server.serve_forever()
